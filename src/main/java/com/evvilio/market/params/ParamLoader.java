/*
 * Keeps one JSON array of channel settings in a static field and answers lookups from it.
 * loadChannelParams replaces the array with the parsed text, and until it has been called every
 * lookup returns null and getRefreshSplashAdTime returns the default. Each getter scans the
 * entries in order for one whose label matches and reads a single string field from it. The ad-id
 * lookup also requires showFlag "Y", while the app-id and repeat lookups do not.
 */
package com.evvilio.market.params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evvilio.market.utils.StringUtils;

public class ParamLoader {

    private final static String CHANNEL_PARAMS = "CHANNEL_PARAMS";

    /**
     * Shared by all static lookups and null until loaded.
     */
    private static JSONArray channelJsonArray = null;

    private static final long AD_CHECK_TIME = 100l;

    public static void loadChannelParams(String resp) {
        channelJsonArray = JSON.parseArray(resp);
    }

    /**
     * Returns the field of the first entry with this label and skips items that are not objects.
     * With hasShowFlag, entries whose showFlag is not "Y" are passed over and the scan goes on to
     * later entries with the same label. label must be non-null because equals is called on it.
     * The result is null when nothing matches or the field is absent.
     */
    public static String getParamByLabel(String label,String param,boolean hasShowFlag){
        String result=null;
        if (channelJsonArray!=null&&channelJsonArray.size()>0){
            for (Object o:channelJsonArray){
                if (o instanceof JSONObject){
                    JSONObject jsonObject = (JSONObject) o;
                    String labelStr = jsonObject.getString("label");
                    String showFlag = jsonObject.getString("showFlag");
                    if (label.equals(labelStr)){
                        if (hasShowFlag){
                            if ("Y".equals(showFlag)){
                                result=jsonObject.getString(param);
                                break;
                            }
                        }else {
                            result=jsonObject.getString(param);
                            break;
                        }

                    }
                }
            }
        }
        return result;
    }

    public static String getAppIdByLabel(String label){
        return getParamByLabel(label,"androidAppId",false);

    }

    public static String getPosIByLabel(String label){
        return getParamByLabel(label,"androidAdvId",true);
    }


    public static long getRefreshSplashAdTime() {
        /**
         * 根据 gm_start_screen 的配置返回开屏广告重复拉取的间隔（毫秒），-1 表示不重复拉取
         *
         *         repeatFlag 是否重复拉取广告（Y/N）
         *         repeatMinute 重复拉取间隔时长（repeatFlag为Y时）单位分钟
         *
         * 未配置时返回默认值 AD_CHECK_TIME
         */
        String repeatFlag = getParamByLabel("gm_start_screen","repeatFlag",false);
        if (!StringUtils.isEmpty(repeatFlag)){
            if (repeatFlag.equals("Y")){
                String repeatMinute = getParamByLabel("gm_start_screen","repeatMinute",false);
                // For example, "5" gives 5*60*1000 = 300000 milliseconds, and a negative number
                // gives -1.
                int minute = Integer.valueOf(repeatMinute);
                if (minute>=0){
                    return minute*60*1000;
                }else {
                    return -1;
                }

            }else if (repeatFlag.equals("N")){
                return -1;
            }
        }
        // Reached when repeatFlag is empty, missing, or neither "Y" nor "N".
        return AD_CHECK_TIME;
    }
}
