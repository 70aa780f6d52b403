/*
 * Reports usage events to the server through XYHRemoteHelper, using a new background thread for
 * each call. Callers get no result. doActivate sends the activation event once per app version,
 * guarded by a done flag stored through ParamsUtils. appUseTime sends a duration as an extra
 * field.
 */
package com.evvilio.market.online;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evvilio.market.MarketApp;
import com.evvilio.market.remote.XYHRemoteHelper;
import com.evvilio.market.utils.ParamsUtils;
import com.evvilio.market.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class ActionOpt {

    /**
     * Returns at once. The body holds the package oaid, the event code and at most one extra
     * field, and it is built and posted on the new thread.
     */
    public static void actionReport(String action,String paramName,String paramValue)
    {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String packageName= MarketApp.getInstance().getPackageName();
                JSONObject jsonObject=new JSONObject();
                jsonObject.put("apiCode","UB001");  //接口名称
                jsonObject.put("oaid",MarketApp.getInstance().getOaid());
                jsonObject.put("eventCode",action);

                // The extra field goes in only when both its name and value are non-empty.
                // doActivate passes nulls, so it sends no extra field.
                if(!StringUtils.isEmpty(paramName)&&!StringUtils.isEmpty(paramValue))
                    jsonObject.put(paramName,paramValue);

                Map<String,String> mapHead=new HashMap<>();
                mapHead.put("APPPACKAGENAME",packageName);
                mapHead.put("APPOS","ANDROID");
                mapHead.put("APPCHANNEL","VIVO");

                String strResult = XYHRemoteHelper.getInstance().post(mapHead, jsonObject.toJSONString());

                // The reply is parsed, but nothing from it is kept or returned.
                if (strResult != null) {
                    // A body that is not a JSON object, such as an error page, counts as none.
                    JSONObject retObject = JSON.isValidObject(strResult) ? JSON.parseObject(strResult) : null;
                    if (retObject != null) {
                        if ("0000".equals(retObject.getString("rspCode"))) {
                            retObject.getJSONObject("data");
                        }
                    }
                }
            }
        }).start();
    }

    public static void doActivate()
    {
        // The key includes the version info, so after an update the key is new and activation is
        // reported again.
        String strKey = String.format("%s_%s_%s", "ACTION_ACTIVATE_DONE", "ACTIVATION", MarketApp.getInstance().getAppVersionInfo());
        boolean isDone = ParamsUtils.getBoolean(strKey);
        if (!isDone) {
            actionReport("ACTIVATION", null, null);
            // The flag is set right after the report thread starts, without waiting for the
            // server. A post that fails is therefore not repeated for this version.
            ParamsUtils.setBoolean(strKey, true);
        }
    }

    public static void appUseTime(long duration)
    {
        // A duration of 5000 is sent as the string "5000" in the field "duration".
        actionReport("APP_DURATION","duration",String .valueOf(duration));
    }
}
