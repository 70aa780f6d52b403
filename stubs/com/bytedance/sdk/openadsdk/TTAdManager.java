// Stand-in for the ByteDance (Pangle/CSJ) ad SDK (not served here): hands out loaders of
// placeholder ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /** The real SDK asks for phone-state and location permissions here; the placeholders need none. */
    public void requestPermissionIfNecessary(Context context) {
    }
}
