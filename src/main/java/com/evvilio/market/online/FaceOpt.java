/*
 * Posts a name and an ID number to the server on a new background thread. The outcome comes back
 * through OptCallBack on that same thread.
 */
package com.evvilio.market.online;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evvilio.market.MarketApp;
import com.evvilio.market.remote.XYHRemoteHelper;
import com.evvilio.market.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class FaceOpt {

    /**
     * faceName and faceNo are sent as custName and custIdcardNo.
     */
    public static void WXSdkFace(String faceName, String faceNo, OptCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String pkgName = MarketApp.getInstance().getPackageName();

                String appToken = MarketApp.getInstance().getAppToken();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("apiCode", "UC064");
                jsonObject.put("custName", faceName);
                jsonObject.put("custIdcardNo", faceNo);


                Map<String, String> mapHead = new HashMap<>();
                // The appToken header is added only when the app holds a non-empty token. Without
                // one the request is still sent.
                if (!StringUtils.isEmpty(appToken))
                    mapHead.put("appToken", appToken);

                mapHead.put("APPPACKAGENAME", pkgName);
                mapHead.put("APPOS", "ANDROID");

                String strResult = XYHRemoteHelper.getInstance().post(mapHead, jsonObject.toJSONString());
                if (strResult == null) {
                    // No response gives false with the fixed connection-failure message. A
                    // non-JSON body gives false with the raw text, and a rejection gives false
                    // with rspMsg.
                    callBack.onResult(false, "服务连接失败");
                } else {
                    // A body that is not a JSON object, such as an error page, counts as none.
                    JSONObject retObject = JSON.isValidObject(strResult) ? JSON.parseObject(strResult) : null;
                    if (retObject == null) {
                        callBack.onResult(false, strResult);
                    } else {
                        // Only rspCode "0000" counts as success. A missing rspCode goes to the
                        // rspMsg branch.
                        if ("0000".equals(retObject.getString("rspCode"))) {
                            // On success the caller gets the "data" object serialized as JSON
                            // text. A reply without it gives false with null.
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
