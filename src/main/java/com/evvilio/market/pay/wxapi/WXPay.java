package com.evvilio.market.pay.wxapi;

import android.app.Activity;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Sends one WeChat Pay request through the WeChat SDK. When WeChat is not installed or the SDK
 * refuses the request, the listener gets a failed result at once; otherwise the outcome comes from
 * WeChat itself.
 */
public class WXPay {
    private static final String TAG = "WXPay";
    private final Activity mActivity;
    private OnPayListener mOnPayListener;

    public interface OnPayListener {
        void onPayResult(WXPayResult result);
    }

    public WXPay(Activity activity) {
        this.mActivity = activity;
    }

    public void setOnPayListener(OnPayListener listener) {
        this.mOnPayListener = listener;
    }

    public void sendReq(WXPayReq req) {
        IWXAPI api = WXAPIFactory.createWXAPI(mActivity, req.getAppId());
        api.registerApp(req.getAppId());
        if (!api.isWXAppInstalled()) {
            Log.d(TAG, "WeChat is not installed");
            payResult(new WXPayResult(BaseResp.ErrCode.ERR_UNSUPPORT));
            return;
        }
        PayReq payReq = new PayReq();
        payReq.appId = req.getAppId();
        payReq.partnerId = req.getPartnerId();
        payReq.prepayId = req.getPrepayId();
        payReq.packageValue = req.getPackageValue();
        payReq.nonceStr = req.getNonceStr();
        payReq.timeStamp = req.getTimestamp();
        payReq.sign = req.getSign();
        if (!api.sendReq(payReq)) {
            Log.d(TAG, "WeChat pay request not sent");
            payResult(new WXPayResult(BaseResp.ErrCode.ERR_SENT_FAILED));
        }
    }

    private void payResult(WXPayResult result) {
        if (mOnPayListener != null) {
            mOnPayListener.onPayResult(result);
        }
    }
}
