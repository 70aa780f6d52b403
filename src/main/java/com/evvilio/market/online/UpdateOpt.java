package com.evvilio.market.online;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evvilio.market.MarketApp;
import com.evvilio.market.remote.XYHRemoteHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Each call runs the request on its own thread.
 */
public class UpdateOpt {

    /**
     * optCallBack runs on that background thread, so UI work in the callback has to be posted to
     * the main thread.
     */
    public static void updateQuery(final String osType, final OptCallBack optCallBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String pkName = MarketApp.getInstance().getPackageName();
                JSONObject jo = new JSONObject();
                jo.put("apiCode", "BA011");
                jo.put("osType", osType);
                Map<String, String> headers = new HashMap<>();
                headers.put("APPPACKAGENAME", pkName);
                headers.put("APPOS", "ANDROID");
                String resp = XYHRemoteHelper.getInstance().post(headers, jo.toJSONString());
                // A null reply means the request failed or had no body. The callback then gets
                // false and an empty message.
                if (resp == null) {
                    optCallBack.onResult(false, "");
                    return;
                }
                // A body that is not a JSON object, such as an error page, counts as none.
                JSONObject respJO = JSON.isValidObject(resp) ? JSON.parseObject(resp) : null;
                if (respJO != null) {
                    // Only rspCode "0000" counts as success. The data object is passed on as a
                    // JSON string; a reply without it gives false with null.
                    if ("0000".equals(respJO.getString("rspCode"))) {
                        JSONObject data = respJO.getJSONObject("data");
                        if (data != null) {
                            optCallBack.onResult(true, data.toJSONString());
                        } else {
                            optCallBack.onResult(false, null);
                        }
                    } else {
                        optCallBack.onResult(false, respJO.getString("rspMsg"));
                    }
                } else {
                    optCallBack.onResult(false, resp);
                }
            }
        }).start();
    }

}
