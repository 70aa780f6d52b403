// Stand-in for the Kuaishou content SDK (not served here): init keeps the config; the load manager
// exists only after init.
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {
    private static SdkConfig sConfig;
    private static KsLoadManager sLoadManager;

    public static boolean init(Context context, SdkConfig config) {
        sConfig = config;
        sLoadManager = new KsLoadManager();
        return true;
    }

    public static KsLoadManager getLoadManager() {
        return sLoadManager;
    }
}
