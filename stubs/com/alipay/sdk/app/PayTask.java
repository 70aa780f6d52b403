/*
 * Stand-in for the Alipay SDK com.alipay.sdk.app (not served here): no Alipay here, so every payV2
 * answers unpaid (resultStatus "6001", empty result) unless a test's own call handed the next
 * answer with setNextResult. The map keys are the ones the callers read: "resultStatus" and
 * "result" (JSON whose alipay_trade_app_pay_response.code "10000" means paid).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static Map<String, String> nextResult;

    public PayTask(Activity activity) {
    }

    /**
     * For tests only: the answer of the next payV2 call (used once).
     */
    public static synchronized void setNextResult(Map<String, String> result) {
        nextResult = result;
    }

    /**
     * Never opens Alipay or blocks; the activity, orderInfo and showLoading are all ignored,
     * unlike the real payV2, which runs the payment.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        synchronized (PayTask.class) {
            if (nextResult != null) {
                Map<String, String> result = nextResult;
                nextResult = null;
                return result;
            }
        }
        Map<String, String> unpaid = new HashMap<>();
        unpaid.put("resultStatus", "6001");
        unpaid.put("result", "");
        unpaid.put("memo", "Alipay is not available");
        return unpaid;
    }
}
