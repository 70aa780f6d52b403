// Stand-in for the ByteDance (Pangle/CSJ) ad SDK (not served here): a placeholder express feed ad.
// render() → onRenderSuccess(view) → onAdShow once the view is attached; tap → onAdClick;
// its "×" gives dislike onShow → onSelected.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

public class TTFeedAd {
    private final Context mContext;
    private final AdSlot mAdSlot;
    private final MediationNativeManager mMediationManager;
    private View mAdView;
    private boolean mDestroyed = false;
    private MediationExpressRenderListener mRenderListener;
    private TTAdDislike.DislikeInteractionCallback mDislikeCallback;

    TTFeedAd(Context context, AdSlot adSlot) {
        mContext = context;
        mAdSlot = adSlot;
        mMediationManager = new MediationNativeManager(new Runnable() {
            @Override
            public void run() {
                destroy();
            }
        });
    }

    public MediationNativeManager getMediationManager() {
        return mMediationManager;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        mDislikeCallback = callback;
    }

    public void setExpressRenderListener(MediationExpressRenderListener listener) {
        mRenderListener = listener;
    }

    public void render() {
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (mDestroyed || mRenderListener == null) return;
                View adView = getAdView();
                mRenderListener.onRenderSuccess(adView, mAdSlot.getImgAcceptedWidth(), mAdSlot.getImgAcceptedHeight(), true);
                AdStandIn.whenShown(adView, new Runnable() {
                    @Override
                    public void run() {
                        if (!mDestroyed && mRenderListener != null) mRenderListener.onAdShow();
                    }
                });
            }
        });
    }

    public View getAdView() {
        if (mAdView == null) {
            mAdView = AdStandIn.adView(mContext, mAdSlot.getCodeId(), "×", Color.rgb(238, 238, 238), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mRenderListener != null) mRenderListener.onAdClick();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the × fires onShow and then onSelected at once, always with position
                    // 0 and a fixed reason, with no dialog, and the activity given to
                    // setDislikeCallback is never used. The real SDK shows a dislike dialog over
                    // that activity and reports the reason the user picks.
                    if (mDislikeCallback != null) {
                        mDislikeCallback.onShow();
                        mDislikeCallback.onSelected(0, "不感兴趣", false);
                    }
                }
            });
        }
        return mAdView;
    }

    public void destroy() {
        mDestroyed = true;
        AdStandIn.removeFromParent(mAdView);
    }
}
