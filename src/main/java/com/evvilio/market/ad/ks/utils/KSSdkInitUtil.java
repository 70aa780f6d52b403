/*
 * Lazy one-time setup for the video ad SDK: getLoadManager initializes it with the application
 * instance before handing out the load manager, so callers need no separate init step. sInit keeps
 * the SDK's init result, so a failed init is tried again on the next getLoadManager call.
 */
package com.evvilio.market.ad.ks.utils;

import android.content.Context;
import android.util.Log;

import com.evvilio.market.MarketApp;
import com.evvilio.market.R;
import com.evvilio.market.params.ParamLoader;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.SdkConfig;

/**
 * Starts the Kuaishou SDK on first use, with the ks_video channel param's app id and the
 * UserDataObtainController answering its data-access checks.
 */
public class KSSdkInitUtil {

    private static boolean sInit = false;

    private static void init(Context context) {
        if (sInit) return;
        SdkConfig config = new SdkConfig.Builder()
                .appId(ParamLoader.getAppIdByLabel("ks_video"))
                .appName(context.getString(R.string.app_name))
                .debug(MarketApp.ismIsDebugMode())
                .customController(UserDataObtainController.getInstance())
                .build();
        sInit = KsAdSDK.init(context.getApplicationContext(), config);
        Log.d("ccc", "KsAdSDK init:" + sInit);
    }

    /**
     * Only wraps the scene builder; it does not initialize the SDK.
     */
    public static KsScene.Builder createKSSceneBuilder(long posId) {
        return new KsScene.Builder(posId);
    }

    public static KsLoadManager getLoadManager() {
        init(MarketApp.getInstance());
        return KsAdSDK.getLoadManager();
    }
}
