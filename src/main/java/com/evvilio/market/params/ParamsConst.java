/*
 * Holds shared constant names: parameter keys, two state or action names and an int VERSION. The
 * keys are plain strings, so any code that stores or reads a value under one of them depends on
 * its exact text. Changing a value changes which entry those readers find.
 */
package com.evvilio.market.params;

public class ParamsConst {

    public static final int VERSION = 2;

    /**
     * 第一次启动
     */
    public static final String PARAM_KEY_FIRST_RUN = "APP_FIRST_RUN";
    /**
     * 开屏广告
     */
    public static final String PARAM_KEY_OPEN_AD = "APP_OPEN_AD";
    /**
     * 激励视频配置
     */
    public static final String PARAM_KEY_REWARD_VIEW_PATH = "APP_REWARD_VIEW_PATH";

    /**
     * appToken
     */
    public static final String PARAM_KEY_APP_TOKEN = "APP_TOKEN";

    /**
     * 热线url
     */
    public static final String PARAM_KEY_HOTLINE_URL = "HOTLINE_URL";
    /**
     * 跳转URL
     */
    public static final String PARAM_KEY_REDIRECT_URL = "REDIRECT_URL";
    public static final String PARAM_KEY_TSYX = "APP_TSYX";

    /**
     * 激活完成
     */
    public static final String ACTION_ACTIVATE_DONE="ACTION_ACTIVATE_DONE";

    /**
     * 登录页已展示
     */
    public static final String LOGIN_VIEW_SHOWED="LOGIN_VIEW_SHOWED";
    /**
     * 唤醒相关，呼入相关
     */
    public static final String CALL_APP_PARAMS = "CALL_APP_PARAMS";
}
