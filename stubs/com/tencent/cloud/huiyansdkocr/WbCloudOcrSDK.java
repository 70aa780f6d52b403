/*
 * Stand-in for the Tencent Cloud OCR SDK com.tencent.cloud.huiyansdkocr (not served here): there
 * is no camera here, so a scan logs in and then finishes with no result (code "-1", a message,
 * null parcel), unless a test's own call handed the next result with setNextResult.
 */
package com.tencent.cloud.huiyansdkocr;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.tencent.cloud.huiyansdkocr.net.resultmodel.EXIDCardResult;

import java.io.Serializable;

public class WbCloudOcrSDK {
    private static WbCloudOcrSDK instance;
    private static EXIDCardResult nextResult;

    public enum WBOCRTYPEMODE {
        WBOCRSDKTypeNormal,
        WBOCRSDKTypeContinus,
        WBOCRSDKTypeFrontSide,
        WBOCRSDKTypeBackSide
    }

    public interface OcrLoginListener {
        void onLoginSuccess();

        void onLoginFailed(String errorCode, String errorMsg);
    }

    public interface IDCardScanResultListener {
        void onFinish(String code, String msg, Parcelable parcel);
    }

    public static synchronized WbCloudOcrSDK getInstance() {
        if (instance == null) {
            instance = new WbCloudOcrSDK();
        }
        return instance;
    }

    /**
     * For tests only: the result the next scan finishes with (used once).
     */
    public static synchronized void setNextResult(EXIDCardResult result) {
        nextResult = result;
    }

    /**
     * The context, mode and data are ignored, so login always succeeds here and onLoginFailed is
     * never called; the real SDK logs in with the given data and can report a failure code.
     */
    public void init(Context context, WBOCRTYPEMODE type, Bundle data, OcrLoginListener listener) {
        listener.onLoginSuccess();
    }

    public void startActivityForOcr(Context context, IDCardScanResultListener listener) {
        EXIDCardResult result;
        synchronized (WbCloudOcrSDK.class) {
            result = nextResult;
            nextResult = null;
        }
        if (result == null) {
            listener.onFinish("-1", "身份证识别不可用", null);
        } else {
            listener.onFinish("0", "success", result);
        }
    }

    /**
     * The signed request data of one scan.
     */
    public static class InputData implements Serializable {
        public final String orderNo;
        public final String openApiAppId;
        public final String openApiAppVersion;
        public final String openApiNonce;
        public final String openApiUserId;
        public final String openApiSign;

        public InputData(String orderNo, String openApiAppId, String openApiAppVersion, String openApiNonce,
                         String openApiUserId, String openApiSign) {
            this.orderNo = orderNo;
            this.openApiAppId = openApiAppId;
            this.openApiAppVersion = openApiAppVersion;
            this.openApiNonce = openApiNonce;
            this.openApiUserId = openApiUserId;
            this.openApiSign = openApiSign;
        }
    }
}
