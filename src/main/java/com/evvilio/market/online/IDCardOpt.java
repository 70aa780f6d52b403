/*
 * Posts a request that holds only its apiCode, with package and OS headers and an optional
 * appToken header, on a new background thread. The reply's data object comes back through
 * OptCallBack on that thread.
 */
package com.evvilio.market.online;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evvilio.market.MarketApp;
import com.evvilio.market.remote.XYHRemoteHelper;
import com.evvilio.market.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class IDCardOpt {

    /**
     * Returns at once. The callback runs later on the worker thread, so any UI work in it has to
     * be moved to the main thread.
     */
    public static void WXSdkCloudID(OptCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String pkgName = MarketApp.getInstance().getPackageName();

                String appToken = MarketApp.getInstance().getAppToken();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("apiCode", "UC065");

                Map<String, String> mapHead = new HashMap<>();
                // The token header is added only when it is non-empty, the same rule FaceOpt and
                // PaymentOpt follow.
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
                        callBack.onResult(false, strResult);
                    } else {
                        // A missing rspCode also fails this test, and the caller then gets rspMsg,
                        // which may be null.
                        if ("0000".equals(retObject.getString("rspCode"))) {
                            // Success returns "data" as JSON text. A failure gives the connection
                            // message, the raw response, rspMsg, or null when "data" is missing.
                            JSONObject data = retObject.getJSONObject("data");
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
