/*
 * Posts an order's orderId, cashierId and returnUrl to the server on a new background thread, with
 * package and OS headers and the appToken header when one is stored. The reply's data object comes
 * back as JSON text through OptCallBack, which runs on that worker thread.
 */
package com.evvilio.market.online;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evvilio.market.MarketApp;
import com.evvilio.market.remote.XYHRemoteHelper;
import com.evvilio.market.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class PaymentOpt{

    /**
     * Returns at once. The callback fires later from the worker thread, so any UI work in it has
     * to be moved to the main thread.
     */
    public static void payment( String orderId,String cashierId,String returnUrl, OptCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String pkgName = MarketApp.getInstance().getPackageName();

                String appToken = MarketApp.getInstance().getAppToken();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("apiCode", "MS223");
                jsonObject.put("orderId", orderId);
                jsonObject.put("cashierId", cashierId);
                jsonObject.put("returnUrl", returnUrl);


                Map<String, String> mapHead = new HashMap<>();
                // Without a stored token the header is left out and the request is still sent.
                if (!StringUtils.isEmpty(appToken))
                    mapHead.put("appToken", appToken);

                mapHead.put("APPPACKAGENAME", pkgName);
                mapHead.put("APPOS", "ANDROID");

                String strResult = XYHRemoteHelper.getInstance().post(mapHead, jsonObject.toJSONString());
                if (strResult == null) {
                    callBack.onResult(false, "服务连接失败");
                } else {
                    // A body that is not a JSON object, such as an error page, counts as none.
                    JSONObject retObject = JSON.isValidObject(strResult) ? JSON.parseObject(strResult) : null;
                    if (retObject == null) {
                        // A body that is not a JSON object, such as the text of an HTML error
                        // page, is passed back as it is, with false.
                        callBack.onResult(false, strResult);
                    } else {
                        // A missing rspCode fails this test, and the caller then gets rspMsg,
                        // which may be null.
                        if ("0000".equals(retObject.getString("rspCode"))) {
                            JSONObject data = retObject.getJSONObject("data");
                            // Success hands back "data" as JSON text, and a rejection hands back
                            // rspMsg. No response at all gives the fixed connection message, and a
                            // success without "data" gives false with null.
                            if (data != null) {
                                callBack.onResult(true, data.toJSONString());
                            } else {
                                callBack.onResult(false, null);
                            }
                        } else {
                            callBack.onResult(false, retObject.getString("rspMsg"));
                        }
                    }
                }
            }
        }).start();
    }

}
