/*
 * Sends two requests keyed by a scene code, PlanQuery and PlanFinish, which build the same request
 * and handle the reply the same way. They differ only in apiCode. The request has package and OS
 * headers, appToken when present, and a "param" field holding the AESUtil-encrypted JSON of the
 * current timestamp and the sceneCode. Each call runs on a new thread and answers through
 * OptCallBack. Success carries a non-empty data object as JSON text. No response, a non-JSON body,
 * a rejection, or a missing or empty data object each give false.
 */
package com.evvilio.market.online;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evvilio.market.MarketApp;
import com.evvilio.market.remote.XYHRemoteHelper;
import com.evvilio.market.utils.AESUtil;
import com.evvilio.market.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class PlanOpt {
    private static final String secretKey_dev="YOUR_DEV_SECRET_KEY";

    private static final String secretKey_pro="YOUR_PRO_SECRET_KEY";

    /**
     * sceneCode never appears in clear text in the body. It travels only inside the encrypted
     * param.
     */
    public static void PlanQuery(String sceneCode, OptCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String pkgName = MarketApp.getInstance().getPackageName();
                String appToken = MarketApp.getInstance().getAppToken();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("apiCode", "IN001");

                Map<String, String> mapHead = new HashMap<>();
                mapHead.put("APPPACKAGENAME", pkgName);
                mapHead.put("APPOS", "ANDROID");
                if (!StringUtils.isEmpty(appToken))
                    mapHead.put("appToken", appToken);

                JSONObject param = new JSONObject();
                // The millisecond timestamp is taken on each call, so the plaintext of param
                // changes whenever the clock has moved, even when the sceneCode is the same.
                param.put("timeStamp", System.currentTimeMillis());
                param.put("sceneCode", sceneCode);

                String paramEnc = AESUtil.encrypt(param.toJSONString());

                jsonObject.put("param",paramEnc);

                String strResult = XYHRemoteHelper.getInstance().post(mapHead, jsonObject.toJSONString());
                if (strResult == null) {
                    // No response gives false with the fixed connection-failure message. A
                    // non-JSON body gives false with the raw text.
                    callBack.onResult(false, "服务连接失败");
                } else {
                    // A body that is not a JSON object, such as an error page, counts as none.
                    JSONObject retObject = JSON.isValidObject(strResult) ? JSON.parseObject(strResult) : null;
                    if (retObject == null) {
                        callBack.onResult(false, strResult);
                    } else {
                        if ("0000".equals(retObject.getString("rspCode"))) {
                            // data must be a non-empty object. An empty {} is treated like a
                            // missing one and gives false with null. Any exception while reading
                            // data, such as a value that is not an object, is caught and gives the
                            // same result.
                            try {
                                JSONObject data = retObject.getJSONObject("data");
                                if (data != null && data.size() > 0) {
                                    callBack.onResult(true, data.toJSONString());
                                } else {
                                    callBack.onResult(false, null);
                                }
                            } catch (Exception e) {
                                callBack.onResult(false, null);
                            }
                        } else {
                            // A missing rspCode lands here too, and rspMsg may then be null.
                            callBack.onResult(false, retObject.getString("rspMsg"));
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * Identical to PlanQuery except for its apiCode. A change to the request or the reply handling
     * in one of them belongs in both to keep them matched.
     */
    public static void PlanFinish(String sceneCode, OptCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String pkgName = MarketApp.getInstance().getPackageName();

                String appToken = MarketApp.getInstance().getAppToken();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("apiCode", "IN002");

                Map<String, String> mapHead = new HashMap<>();
                mapHead.put("APPPACKAGENAME", pkgName);
                mapHead.put("APPOS", "ANDROID");
                if (!StringUtils.isEmpty(appToken))
                    mapHead.put("appToken", appToken);

                JSONObject param = new JSONObject();
                param.put("timeStamp", System.currentTimeMillis());
                param.put("sceneCode", sceneCode);

                // The plaintext is {"timeStamp":<now>,"sceneCode":<sceneCode>}, the same as
                // PlanQuery's.
                String paramEnc = AESUtil.encrypt(param.toJSONString());

                jsonObject.put("param",paramEnc);

                String strResult = XYHRemoteHelper.getInstance().post(mapHead, jsonObject.toJSONString());
                if (strResult == null) {
                    callBack.onResult(false, "服务连接失败");
                } else {
                    // A body that is not a JSON object, such as an error page, counts as none.
                    JSONObject retObject = JSON.isValidObject(strResult) ? JSON.parseObject(strResult) : null;
                    if (retObject == null) {
                        callBack.onResult(false, strResult);
                    } else {
                        if ("0000".equals(retObject.getString("rspCode"))) {
                            try {
                                JSONObject data = retObject.getJSONObject("data");
                                // As in PlanQuery, an empty or missing data object gives false
                                // with null.
                                if (data != null && data.size() > 0) {
                                    callBack.onResult(true, data.toJSONString());
                                } else {
                                    callBack.onResult(false, null);
                                }
                            } catch (Exception e) {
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
