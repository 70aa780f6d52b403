/*
 * Fetches remote parameters from the server. Each method posts on its own new thread and calls
 * OptCallBack.onResult on that thread, not on the UI thread. All three handle the reply the same
 * way. No response gives false with the fixed connection-failure message, a non-JSON body gives
 * false with the raw text, and a rspCode other than "0000" gives false with rspMsg. They differ in
 * what success returns: the first element of the data array, the whole array as JSON text, or the
 * data value as a string.
 */
package com.evvilio.market.online;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evvilio.market.MarketApp;
import com.evvilio.market.remote.XYHRemoteHelper;
import com.evvilio.market.utils.AESUtil;

import java.util.HashMap;
import java.util.Map;

public class ConfigOpt {

    /**
     * Sends paramKey as "key". On success only the first data element is passed back as text, so
     * data ["a","b"] yields "a".
     */
    public static void LoadParam(String paramKey, OptCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String pkgName = MarketApp.getInstance().getPackageName();

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("apiCode", "BA019");
                jsonObject.put("key", paramKey);

                Map<String, String> mapHead = new HashMap<>();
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
                        // A missing rspCode fails this comparison, and the caller then gets
                        // rspMsg, which may be null.
                        if ("0000".equals(retObject.getString("rspCode"))) {
                            try {
                                // The try turns any exception while reading data into false with
                                // null, for example a value that cannot be read as an array or a
                                // null first element. An empty or missing array gives the same
                                // result.
                                JSONArray array = retObject.getJSONArray("data");
                                if (array != null && array.size() > 0) {
                                    callBack.onResult(true, array.get(0).toString());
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

    /**
     * Sends no key. Instead the body carries "param", which is the AESUtil-encrypted JSON of the
     * current time in milliseconds.
     */
    public static void LoadChannelParam(OptCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String pkgName = MarketApp.getInstance().getPackageName();

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("apiCode", "BA024");

                Map<String, String> mapHead = new HashMap<>();
                mapHead.put("APPPACKAGENAME", pkgName);
                mapHead.put("APPOS", "ANDROID");

                JSONObject param=new JSONObject();
                param.put("timeStamp",System.currentTimeMillis());

                String paramEnc= AESUtil.encrypt( param.toJSONString());
                jsonObject.put("param",paramEnc);
                // Logs the encrypted param under the tag "ccc".
                Log.d("ccc","param:"+paramEnc);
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
                                JSONArray array = retObject.getJSONArray("data");
                                if (array != null && array.size() > 0) {
                                    // Success passes back the entire data array serialized, such
                                    // as [{...},{...}], and the caller picks the elements it
                                    // needs.
                                    callBack.onResult(true, array.toJSONString());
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

    /**
     * Sends a key like LoadParam, but data is read with getString. An object or array value
     * therefore comes back as its JSON text, and a plain string comes back as it is.
     */
    public static void LoadConfigParam(String paramKey, OptCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String pkgName = MarketApp.getInstance().getPackageName();

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("apiCode", "BA026");

                jsonObject.put("key", paramKey);

                Map<String, String> mapHead = new HashMap<>();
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
                        if ("0000".equals(retObject.getString("rspCode"))) {
                            try {
                                String data = retObject.getString("data");
                                // An empty data string counts as failure and gives false with
                                // null.
                                if (data != null && data.length() > 0) {
                                    callBack.onResult(true, data);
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
