/*
 * Reads build-time switches and server hosts from resources in onCreate and keeps them in static
 * fields, which other code reads through static getters. onCreate also stores the instance
 * returned by getInstance. That getter, and static helpers that use it such as dpToPx, only work
 * once onCreate has started. A process-wide lifecycle observer records when the app comes to the
 * foreground. On stop it flags a return from background and stamps the time into appMissTime.
 */
package com.evvilio.market;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import cn.jpush.android.api.JPushInterface;

import com.evvilio.market.drama.DJXHolder;
import com.evvilio.market.utils.ParamsUtils;
import com.evvilio.market.utils.StringUtils;
import com.evvilio.market.utils.UtilsLib;

public class MarketApp extends Application {
    public static String H5Prefix = "demo_";
    public static String company = "demo";
    public static String host = "https://market.example/";
    public static String wxShareHost = "https://market.example/share/android.html";
    private static MarketApp marketApp;
    /**
     * Each flag here stays false until onCreate reads its bool resource.
     */
    private static boolean mIsAutoUpdate = false;
    private static boolean mIsDebugMode = false;
    private static boolean mIsOpenJPush = false;
    private static boolean mIsOpenKsAd = false;
    private static boolean mIsOpenGMAd = false;
    private static boolean mIsOpenShortVideo = false;
    private static boolean mIsOpenTracking = false;
    private static boolean mIsOpenStepCount = false;
    private static boolean mIsUseNewLoginView = false;
    private static String mParamPrefix;
    private String registrationID;
    private String mOaid;
    public static long appStartTimeStamp = 0;

    private static boolean mIsFromPaymentApp = false;

    /**
     * Null until onCreate runs; nothing creates the instance lazily.
     */
    public static MarketApp getInstance() {
        return marketApp;
    }
    public String getAppToken() {
        // Read through ParamsUtils under the key "APP_TOKEN" on each call; nothing is cached here.
        return ParamsUtils.getString("APP_TOKEN");
    }

    public boolean otherLoginResult=false;
    @Override
    public void onCreate() {
        // Assigned before any other step, so getInstance() already returns this object for
        // everything called later in this method.
        marketApp = this;
        super.onCreate();

        // H5Prefix is derived from company. For example, company "shop" gives "shop_".
        company = marketApp.getString(R.string.company);
        H5Prefix = company+"_";
        mIsAutoUpdate = getResources().getBoolean(R.bool.is_auto_update);
        mIsDebugMode = getResources().getBoolean(R.bool.isDebugMode);
        mIsOpenJPush = getResources().getBoolean(R.bool.is_open_jpush);
        mIsOpenTracking = getResources().getBoolean(R.bool.is_open_tracking);
        mIsOpenStepCount = getResources().getBoolean(R.bool.is_open_stepcount);
        mIsOpenShortVideo = getResources().getBoolean(R.bool.is_open_shortvideo);
        if (mIsOpenShortVideo) {
            // Runs only when the short-video resource flag is true; otherwise DJXHolder is not
            // initialised here.
            DJXHolder.init(this, null);
        }
        mIsUseNewLoginView=getResources().getBoolean(R.bool.isNewLoginView);
        mParamPrefix = marketApp.getString(R.string.param_pre_fix);
        // The host is chosen once from the debug flag, so a later setmIsDebugMode call does not
        // change host.
        if (mIsDebugMode) {
            host = marketApp.getString(R.string.host_url_debug);
        }else {
            host = marketApp.getString(R.string.host_url);
        }
        wxShareHost = marketApp.getString(R.string.wx_share_host_url);
        mIsOpenKsAd = getResources().getBoolean(R.bool.is_open_ks_ad);
        mIsOpenGMAd = getResources().getBoolean(R.bool.is_open_gm_ad);
        // Starts at 0; the observer registered below sets it to the wall-clock time of each stop.
        appMissTime = 0;
        UtilsLib.getInstance().init(this);
        // ProcessLifecycleOwner reports start and stop for the app as a whole, not for single
        // activities.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new AppLifecycleObserver());
    }

    public String getRegistrationID() {
        // The value is cached after the first non-empty result, and every call while it is still
        // empty asks JPushInterface again.
        if (StringUtils.isEmpty(registrationID)) {
            registrationID = JPushInterface.getRegistrationID(getInstance());
        }
        Log.d("ccc", "registrationID:" + registrationID);
        return registrationID;
    }

    public void setRegistrationID(String registrationID) {
        Log.d("ccc", "setRegistrationID:" + registrationID);
        this.registrationID = registrationID;
    }

    public static boolean isOpenKsAd(){
        return mIsOpenKsAd;
    }
    public static boolean isOpenGMAd(){
        return mIsOpenGMAd;
    }
    public static boolean isOpenShortVideo(){return mIsOpenShortVideo;}

    /**
     * Wall-clock milliseconds of the latest process stop, or 0 before any stop.
     */
    private long appMissTime = 0;
    public long getAppMissTime(){
        return appMissTime;
    }

    public void setAppMissTime(long missTime){
         appMissTime = missTime;
    }

    /**
     * Starts true and is set true again on every process stop; only callers of
     * setProcessFromBackground can make it false.
     */
    private boolean processFromBackground =true;
    public boolean isProcessFromBackground() {
        return processFromBackground;
    }

    public void setProcessFromBackground(boolean processFromBackground) {
        this.processFromBackground = processFromBackground;
    }


    /**
     * Adding 0.5 before the int cast rounds to the nearest value: at density 2.75, 10 dp gives
     * 27.5 + 0.5, which is 28 px.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * MarketApp.getInstance().getResources().getDisplayMetrics().density + 0.5F);
    }

    /**
     * Uses the same rounding in reverse: 28 px at density 2.75 gives 10.18 + 0.5, which truncates
     * to 10 dp.
     */
    public static int pxToDp(int px) {
        return (int) (px / MarketApp.getInstance().getResources().getDisplayMetrics().density + 0.5F);
    }



    public static boolean ismIsDebugMode() {
        return mIsDebugMode;
    }

    public static void setmIsDebugMode(boolean mIsDebugMode) {
        MarketApp.mIsDebugMode = mIsDebugMode;
    }

    public static boolean ismIsAutoUpdate() {
        return mIsAutoUpdate;
    }

    public static String getParamPrefix() {
        return mParamPrefix;
    }

    public static void setmIsAutoUpdate(boolean mIsAutoUpdate) {
        MarketApp.mIsAutoUpdate = mIsAutoUpdate;
    }

    public static boolean isFromPaymentApp() {
        return mIsFromPaymentApp;
    }

    public static void setIsFromPaymentApp(boolean mIsFromPaymentApp) {
        MarketApp.mIsFromPaymentApp = mIsFromPaymentApp;
    }

    public String getOaid() {
        return mOaid;
    }

    public void setOaid(String oaid) {
        this.mOaid = oaid;
    }

    public static boolean ismIsOpenJPush() {
        return mIsOpenJPush;
    }

    public static void setmIsOpenJPush(boolean mIsOpenJPush) {
        MarketApp.mIsOpenJPush = mIsOpenJPush;
    }

    public static boolean ismIsOpenTracking() {
        return mIsOpenTracking;
    }

    public static void setmIsOpenTracking(boolean mIsOpenTracking) {
        MarketApp.mIsOpenTracking = mIsOpenTracking;
    }

    public static boolean ismIsOpenStepCount() {
        return mIsOpenStepCount;
    }

    public static void setmIsOpenStepCount(boolean mIsOpenStepCount) {
        MarketApp.mIsOpenStepCount = mIsOpenStepCount;
    }

    public static String getWxShareHost() {
        return wxShareHost;
    }

    public static void setWxShareHost(String wxShareHost) {
        MarketApp.wxShareHost = wxShareHost;
    }

    public static boolean isNewLoginView(){
        return mIsUseNewLoginView;
    }

    /**
     * Static nested class with no outer instance, so it reaches app state through getInstance().
     */
    private static class AppLifecycleObserver implements DefaultLifecycleObserver {
        @Override
        public void onStart(LifecycleOwner owner) {
            // Overwritten on every return to the foreground, so it holds the latest start, not the
            // first launch.
            appStartTimeStamp = System.currentTimeMillis();
        }

        @Override
        public void onStop(LifecycleOwner owner) {
            MarketApp.getInstance().setProcessFromBackground(true);
            MarketApp.getInstance().setAppMissTime(System.currentTimeMillis());
        }


    }


    /**
     * Returns versionName, then "&", then the package name; on NameNotFoundException it prints the
     * stack trace and returns an empty string.
     */
    public String getAppVersionInfo() {
        try {
            String pkgName=getPackageName();

            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            String versionName = packageInfo.versionName;
            Log.d("AppInfo", "Version Name: " + versionName);
            return versionName+"&"+pkgName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}
