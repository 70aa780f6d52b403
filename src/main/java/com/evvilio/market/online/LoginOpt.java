/*
 * Runs the login requests against the server. getValidCode sends a phone number, userNameLogin
 * sends a phone and code, and oneKeyLogin sends a token. Each call posts on its own new thread and
 * answers through OptCallBack on that thread. Both login calls also send the Android ID, oaid,
 * manufacturer, push registration ID and the app version code header. On success they return only
 * the appToken string, which the caller keeps for the token header the other Opt classes send.
 */
package com.evvilio.market.online;

import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evvilio.market.MarketApp;
import com.evvilio.market.remote.XYHRemoteHelper;

import java.util.HashMap;
import java.util.Map;

public class LoginOpt {
    /**
     * Reads Settings.Secure.ANDROID_ID through the app's content resolver. Both login bodies send
     * it as androidId.
     */
    public static String getAndroidId() {
        return Settings.Secure.getString(MarketApp.getInstance().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * Every outcome here hands back the raw response text, success and rejection alike, so the
     * caller has to read rspCode or rspMsg itself. No response gives false with an empty string,
     * not a message.
     */
    public static void getValidCode(String loginUser, OptCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String pkgName = MarketApp.getInstance().getPackageName();

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("apiCode", "BA002");
               jsonObject.put("phone", loginUser);

                Map<String, String> mapHead = new HashMap<>();
                mapHead.put("APPPACKAGENAME", pkgName);
                mapHead.put("APPOS", "ANDROID");

                String strResult = XYHRemoteHelper.getInstance().post(mapHead, jsonObject.toJSONString());
                if (strResult == null) {
                    callBack.onResult(false, "");
                } else {
                    // A body that is not a JSON object, such as an error page, counts as none.
                    JSONObject retObject = JSON.isValidObject(strResult) ? JSON.parseObject(strResult) : null;
                    if (retObject == null) {
                        callBack.onResult(false, strResult);
                    } else {
                        if ("0000".equals(retObject.getString("rspCode"))) {
                            callBack.onResult(true, strResult);
                        } else {
                            callBack.onResult(false, strResult);
                        }
                    }
                }
            }
        }).start();
    }


    public static void oneKeyLogin(String token, OptCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String pkgName = MarketApp.getInstance().getPackageName();
                 int versionCode;
                try {
                     // The version code feeds the APPVERSIONNUMBER header. If the app's own
                     // package is not found, a RuntimeException ends the worker thread and the
                     // callback is never called.
                     versionCode=MarketApp.getInstance().getPackageManager().getPackageInfo(pkgName,0).versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    throw new RuntimeException(e);
                }

                JSONObject jsonObject = new JSONObject();
                // The token is nested as clickLogin.loginToken, not placed at the top level of the
                // body.
                JSONObject clickLogin = new JSONObject();
                clickLogin.put("loginToken",token);

                jsonObject.put("apiCode", "BA008");
                jsonObject.put("clickLogin", clickLogin);
                jsonObject.put("androidId", getAndroidId());
                jsonObject.put("oaid", MarketApp.getInstance().getOaid());
                // deviceModel carries Build.MANUFACTURER, the maker's name, not the model.
                jsonObject.put("deviceModel", Build.MANUFACTURER);
                jsonObject.put("pushId", MarketApp.getInstance().getRegistrationID());

                Map<String, String> mapHead = new HashMap<>();
                mapHead.put("APPPACKAGENAME", pkgName);
                mapHead.put("APPOS", "ANDROID");
                mapHead.put("APPCHANNEL", "VIVO");
                mapHead.put("APPVERSIONNUMBER", String.valueOf(versionCode));

                String strResult = XYHRemoteHelper.getInstance().post(mapHead, jsonObject.toJSONString());
                if (strResult == null) {
                    // No response gives false with an empty string, not the connection message
                    // that the other Opt classes use.
                    callBack.onResult(false, "");
                } else {
                    // A body that is not a JSON object, such as an error page, counts as none.
                    JSONObject retObject = JSON.isValidObject(strResult) ? JSON.parseObject(strResult) : null;
                    if (retObject == null) {
                        callBack.onResult(false, strResult);
                    } else {
                        if ("0000".equals(retObject.getString("rspCode"))) {
                            JSONObject data = retObject.getJSONObject("data");
                            // Success returns only the appToken from "data", and a reply without
                            // "data" gives false with null. A rejection returns the full raw
                            // response, not rspMsg.
                            if (data != null) {
                                callBack.onResult(true, data.getString("appToken"));
                            } else {
                                callBack.onResult(false, null);
                            }
                        } else {
                            callBack.onResult(false, strResult);
                        }
                    }
                }
            }
        }).start();
    }


    /**
     * Uses the same version lookup, device fields and headers as oneKeyLogin. The body carries
     * phone and code in place of the nested token.
     */
    public static void userNameLogin(String loginUser, String validCode, OptCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String pkgName = MarketApp.getInstance().getPackageName();
                int versionCode;
                try {
                    versionCode=MarketApp.getInstance().getPackageManager().getPackageInfo(pkgName,0).versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    // As in oneKeyLogin, this exception stops the thread before any callback.
                    throw new RuntimeException(e);
                }

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("apiCode", "BA003");
                jsonObject.put("phone", loginUser);
                jsonObject.put("code", validCode);

                jsonObject.put("androidId", getAndroidId());
                jsonObject.put("oaid", MarketApp.getInstance().getOaid());
                jsonObject.put("deviceModel", Build.MANUFACTURER);
                jsonObject.put("pushId", MarketApp.getInstance().getRegistrationID());

                Map<String, String> mapHead = new HashMap<>();
                mapHead.put("APPPACKAGENAME", pkgName);
                mapHead.put("APPOS", "ANDROID");
                mapHead.put("APPCHANNEL", "VIVO");
                mapHead.put("APPVERSIONNUMBER",String.valueOf(versionCode));

                String strResult = XYHRemoteHelper.getInstance().post(mapHead, jsonObject.toJSONString());
                if (strResult == null) {
                    // Like getValidCode, no response gives false with an empty string.
                    callBack.onResult(false, "");
                } else {
                    // A body that is not a JSON object, such as an error page, counts as none.
                    JSONObject retObject = JSON.isValidObject(strResult) ? JSON.parseObject(strResult) : null;
                    if (retObject == null) {
                        callBack.onResult(false, strResult);
                    } else {
                        if ("0000".equals(retObject.getString("rspCode"))) {
                            JSONObject data = retObject.getJSONObject("data");
                            // Success yields the appToken, and a reply without "data" gives false
                            // with null. Unlike oneKeyLogin, a rejection yields the server's rspMsg.
                            if (data != null) {
                                callBack.onResult(true, data.getString("appToken"));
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
