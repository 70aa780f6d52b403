/*
 * Outcome callbacks for an ID card scan: a parsed result, or a failure message.
 */
package com.evvilio.market.wxorc;

import com.tencent.cloud.huiyansdkocr.net.resultmodel.EXIDCardResult;

public interface OrcResultCallBack {
    void ocrSuccess(EXIDCardResult result);

    void ocrFail(String errMsg);
}
