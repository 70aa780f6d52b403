// Stand-in for the ByteDance (Pangle/CSJ) ad SDK (not served here): a placeholder splash ad.
// showSplashView → onSplashAdShow once attached → onSplashAdClose after 3 s (type 2) or when "跳过"
// is tapped (type 1); tapping the ad → onSplashAdClick. The caller removes the view on close.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The countdown here is a plain 3 s timer with no count shown on screen, unlike the real splash;
 * once closed, a splash shown again stays up with no further callbacks.
 */
public class CSJSplashAd {
    private static final int CLOSE_TYPE_SKIP = 1;
    private static final int CLOSE_TYPE_COUNT_DOWN_OVER = 2;
    private static final long SPLASH_SHOW_MS = 3000;
    private final Context mContext;
    private final String mCodeId;
    private View mSplashView;
    private SplashAdListener mListener;
    private boolean mClosed = false;

    private final Runnable mCountDownOver = new Runnable() {
        @Override
        public void run() {
            close(CLOSE_TYPE_COUNT_DOWN_OVER);
        }
    };

    CSJSplashAd(Context context, String codeId) {
        mContext = context;
        mCodeId = codeId;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        mListener = listener;
    }

    public View getSplashView() {
        if (mSplashView == null) {
            mSplashView = AdStandIn.adView(mContext, mCodeId, "跳过", Color.WHITE, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) mListener.onSplashAdClick(CSJSplashAd.this);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    close(CLOSE_TYPE_SKIP);
                }
            });
        }
        return mSplashView;
    }

    public void showSplashView(ViewGroup container) {
        View splashView = getSplashView();
        AdStandIn.removeFromParent(splashView);
        container.addView(splashView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        AdStandIn.whenShown(splashView, new Runnable() {
            @Override
            public void run() {
                if (mClosed) return;
                if (mListener != null) mListener.onSplashAdShow(CSJSplashAd.this);
                AdStandIn.postDelayed(mCountDownOver, SPLASH_SHOW_MS);
            }
        });
    }

    private void close(int closeType) {
        if (mClosed) return;
        mClosed = true;
        AdStandIn.cancel(mCountDownOver);
        if (mListener != null) mListener.onSplashAdClose(this, closeType);
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
}
