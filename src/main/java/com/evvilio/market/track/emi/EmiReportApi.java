/*
 * Holds the fields of one event report and serialises them into a query string signed with an MD5
 * digest. The constructor captures the OAID from MarketApp, the event name, the current time and
 * the properties. toReqString then appends keys in a fixed order and finishes with a sign
 * parameter computed over everything before it.
 */
package com.evvilio.market.track.emi;

import android.content.Context;

import com.evvilio.market.MarketApp;
import com.evvilio.market.utils.StringUtils;
import com.evvilio.upgrade.utils.MD5Utils;

public class EmiReportApi {
    private String channel_type;
    private String channel;
    private String is_joint_modeling;
    private String oaid;
    private String imei;
    private String ip;
    private String ua;
    private String carrier_id;
    private String capital_id;
    private String event;
    private String event_time;
    private String properties;
    private String is_debug = "0";
    private String sign;
    private String secretKey = "";

    public EmiReportApi(String event,String properties) {
        oaid = MarketApp.getInstance().getOaid();
        this.event = event;
        // Milliseconds since the epoch, taken when the report object is built rather than when it
        // is sent.
        this.event_time = String.valueOf(System.currentTimeMillis());
        this.properties = properties;
    }

    public void setProperties(String properties) {
        this.properties = properties;
    }

    /**
     * Values are appended as they are, without URL encoding, so each must already be fit for a
     * query. Optional keys are added only when StringUtils.isEmpty reports their value as
     * non-empty.
     */
    public String toReqString(){
        StringBuilder params = new StringBuilder();
        params.append("channel_type=").append(channel_type);
        if(!StringUtils.isEmpty(channel)){
             params.append("&").append("channel=").append(channel);
        }
        params.append("&").append("is_joint_modeling=").append(is_joint_modeling);
        if(!StringUtils.isEmpty(oaid)){
            params.append("&").append("oaid=").append(oaid);
        }
        if(!StringUtils.isEmpty(imei)){
            params.append("&").append("imei=").append(imei);
        }
        if(!StringUtils.isEmpty(ip)){
            params.append("&").append("ip=").append(ip);
        }
        if(!StringUtils.isEmpty(ua)){
            params.append("&").append("ua=").append(ua);
        }
        params.append("&").append("carrier_id=").append(carrier_id);
        params.append("&").append("capital_id=").append(capital_id);
        params.append("&").append("event=").append(event);
        params.append("&").append("event_time=").append(event_time);
        if(!StringUtils.isEmpty(properties)){
            params.append("&").append("properties=").append(properties);
        }
        if(!StringUtils.isEmpty(is_debug)){
            params.append("&").append("is_debug=").append(is_debug);
        }
        // The signature covers exactly the string built so far plus the secret key, so any new
        // parameter must be appended before this call or it will not be signed.
        String signData = signData(params.toString());
        params.append("&").append("sign=").append(signData);
        return params.toString();
    }

    /**
     * 生成签名数据
     */
    private String signData(String realAllParam) {
        StringBuilder signParam = new StringBuilder();
        signParam.append(realAllParam).append("&").append("secret_key=").append(secretKey);
        return MD5Utils.MD5EncodeString(signParam.toString());
    }

    public void getOaid(Context context){
    }
}
