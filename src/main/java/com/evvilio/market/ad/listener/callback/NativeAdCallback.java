/*
 * Single-method callback taking the container view, usable as a lambda.
 */
package com.evvilio.market.ad.listener.callback;

import android.view.View;

/**
 * Called once a native ad has been shown; view is the container holding it.
 */
public interface NativeAdCallback {
    void callback(View view);
}
