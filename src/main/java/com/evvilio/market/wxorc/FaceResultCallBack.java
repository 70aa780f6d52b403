/*
 * Outcome callbacks for a face-verification run: success receives the SDK result object, and
 * failure receives only a message.
 */
package com.evvilio.market.wxorc;

import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;

public interface FaceResultCallBack {
    void faceSuccess(WbFaceVerifyResult result);

    void faceFail(String errMsg);
}
