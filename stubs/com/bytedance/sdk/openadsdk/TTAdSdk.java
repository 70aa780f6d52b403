// Stand-in for the ByteDance (Pangle/CSJ) ad SDK (not served here): init keeps the config; the
// manager serves placeholder ads whether or not init ran.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static final TTAdManager sAdManager = new TTAdManager();
    private static TTAdConfig sConfig;

    public static boolean init(Context context, TTAdConfig config) {
        sConfig = config;
        return true;
    }

    public static TTAdManager getAdManager() {
        return sAdManager;
    }
}
