/*
 * Stand-in for the Tencent Cloud face SDK com.tencent.cloud.huiyansdkface (not served here): there
 * is no camera here, so a face check logs in and then finishes with a failed result (error domain
 * "NoCamera"), unless a test's own call handed the next result with setNextResult.
 */
package com.tencent.cloud.huiyansdkface.facelight.api;

import android.content.Context;
import android.os.Bundle;

import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;

import java.io.Serializable;

public class WbCloudFaceVerifySdk {
    private static WbCloudFaceVerifySdk instance;
    private static WbFaceVerifyResult nextResult;

    public static synchronized WbCloudFaceVerifySdk getInstance() {
        if (instance == null) {
            instance = new WbCloudFaceVerifySdk();
        }
        return instance;
    }

    /**
     * For tests only: the result the next face check finishes with (used once).
     */
    public static synchronized void setNextResult(WbFaceVerifyResult result) {
        nextResult = result;
    }

    /**
     * The context and data are ignored, so login always succeeds here and onLoginFailed is never
     * called; the real SDK logs in with the given request data and can report failure through that
     * callback.
     */
    public void initSdk(Context context, Bundle data, WbCloudFaceVerifyLoginListener listener) {
        listener.onLoginSuccess();
    }

    public void startWbFaceVerifySdk(Context context, WbCloudFaceVerifyResultListener listener) {
        WbFaceVerifyResult result;
        synchronized (WbCloudFaceVerifySdk.class) {
            result = nextResult;
            nextResult = null;
        }
        if (result == null) {
            WbFaceError error = new WbFaceError();
            error.setDomain("NoCamera");
            error.setCode("-1");
            error.setDesc("人脸识别不可用");
            error.setReason("no camera on this device");
            result = new WbFaceVerifyResult();
            result.setSuccess(false);
            result.setError(error);
        }
        listener.onFinish(result);
    }

    public void release() {
    }

    /**
     * The signed request data of one face check.
     */
    public static class InputData implements Serializable {
        public final String faceId;
        public final String agreementNo;
        public final String openApiAppId;
        public final String openApiAppVersion;
        public final String openApiNonce;
        public final String openApiUserId;
        public final String openApiSign;
        public final FaceVerifyStatus.Mode verifyMode;
        public final String keyLicence;

        public InputData(String faceId, String agreementNo, String openApiAppId, String openApiAppVersion,
                         String openApiNonce, String openApiUserId, String openApiSign,
                         FaceVerifyStatus.Mode verifyMode, String keyLicence) {
            this.faceId = faceId;
            this.agreementNo = agreementNo;
            this.openApiAppId = openApiAppId;
            this.openApiAppVersion = openApiAppVersion;
            this.openApiNonce = openApiNonce;
            this.openApiUserId = openApiUserId;
            this.openApiSign = openApiSign;
            this.verifyMode = verifyMode;
            this.keyLicence = keyLicence;
        }
    }
}
