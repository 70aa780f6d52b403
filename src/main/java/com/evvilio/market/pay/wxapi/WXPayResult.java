package com.evvilio.market.pay.wxapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * A WeChat Pay outcome, as the SDK's error code (BaseResp.ErrCode).
 */
public class WXPayResult {
    private final int errCode;

    public WXPayResult(int errCode) {
        this.errCode = errCode;
    }

    public boolean isSuccess() {
        return errCode == BaseResp.ErrCode.ERR_OK;
    }
}
