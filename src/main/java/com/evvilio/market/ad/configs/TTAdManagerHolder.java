/*
 * Wraps the ad SDK's startup and a splash ad for an activity. start() initializes the SDK on
 * demand, loads a splash ad sized to the screen, and after a successful render adds its view over
 * the activity's content. The ad on screen is remembered in a static weak reference so the close
 * callback or configLoginViewShowed can detach its view, and both then clear it. sInit and
 * sSplashAdRef are plain statics shared by all calls.
 */
package com.evvilio.market.ad.configs;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.evvilio.market.MarketApp;
import com.evvilio.market.R;
import com.evvilio.market.ad.utils.UIUtils;
import com.evvilio.market.params.ParamLoader;
import com.evvilio.market.utils.StringUtils;

import java.lang.ref.WeakReference;

/**
 * Starts the ad SDK once and shows the splash ad configured by the gm_start_screen channel param.
 */
public class TTAdManagerHolder {
    private static final String SPLASH_LABEL = "gm_start_screen";
    /**
     * Milliseconds passed to loadSplashAd as its load timeout.
     */
    private static final int SPLASH_LOAD_TIMEOUT = 3500;

    private static boolean sInit = false;
    /**
     * The splash ad currently on screen, if any. Held weakly so a closed screen is not kept alive.
     */
    private static WeakReference<CSJSplashAd> sSplashAdRef;

    /**
     * Runs once per process; later calls do nothing. The app id comes from the gm_start_screen
     * channel param.
     */
    public static void init(Context context) {
        if (sInit) return;
        TTAdConfig config = new TTAdConfig.Builder()
                .appId(ParamLoader.getAppIdByLabel(SPLASH_LABEL))
                .appName(context.getString(R.string.app_name))
                .debug(MarketApp.ismIsDebugMode())
                .build();
        // Stores the SDK's init result, so a failed init is tried again on the next call.
        sInit = TTAdSdk.init(context.getApplicationContext(), config);
        Log.d("ccc", "TTAdSdk init:" + sInit);
    }

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    /**
     * Requests the splash ad over the activity's content. Returns false, and shows nothing, when
     * gm_start_screen has no ad id. The splash view is removed when the ad closes or fails.
     */
    public static boolean start(final Activity activity) {
        String splashId = ParamLoader.getPosIByLabel(SPLASH_LABEL);
        if (activity == null || StringUtils.isEmpty(splashId)) {
            return false;
        }
        // Init also runs here, so start works even if init was never called.
        init(activity);
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // Requests an image the size of the full screen in pixels, e.g. 1080 by 2340.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(splashId)
                .setImageAcceptedSize(dm.widthPixels, dm.heightPixels)
                .build();
        get().createAdNative(activity).loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd ad) {
                Log.d("ccc", "splash load success");
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                // A load failure only logs; nothing is added to the screen.
                Log.d("ccc", "splash load fail: " + error.getCode() + ", " + error.getMsg());
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                // The activity may have finished while the ad loaded; then the ad is neither shown
                // nor remembered.
                if (activity.isFinishing()) return;
                ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                        Log.d("ccc", "splash show");
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                        Log.d("ccc", "splash click");
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                        Log.d("ccc", "splash close: " + closeType);
                        // Detaching the splash view uncovers the activity's own layout.
                        UIUtils.removeFromParent(csjSplashAd.getSplashView());
                        sSplashAdRef = null;
                    }
                });
                // Remembered before it is shown, so configLoginViewShowed can remove it while it
                // is on screen.
                sSplashAdRef = new WeakReference<>(ad);
                // android.R.id.content is the activity's content frame, so the splash view lies
                // over the whole layout.
                ad.showSplashView((ViewGroup) activity.findViewById(android.R.id.content));
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                // A render failure only logs; nothing is shown.
                Log.d("ccc", "splash render fail: " + error.getCode() + ", " + error.getMsg());
            }
        }, SPLASH_LOAD_TIMEOUT);
        // True means a request was made, not that an ad will appear.
        return true;
    }

    /**
     * The app's own screen is showing now, so a splash ad still covering it is taken away.
     */
    public static void configLoginViewShowed() {
        // The ad may already be closed or collected; then there is nothing to remove.
        CSJSplashAd splashAd = sSplashAdRef == null ? null : sSplashAdRef.get();
        if (splashAd != null) {
            UIUtils.removeFromParent(splashAd.getSplashView());
            sSplashAdRef = null;
        }
    }
}
