// Stand-in for the ByteDance (Pangle/CSJ) ad SDK (not served here): a placeholder banner. Its view
// reports onAdShow once attached, onAdClicked when tapped; its "×" gives dislike onShow → onSelected.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * Builds one view lazily and reuses it, reporting onAdShow once it is shown unless destroyed;
 * onRenderSuccess and onRenderFail are never called, so the view needs no render step, and after
 * destroy getExpressAdView gives null.
 */
public class TTNativeExpressAd {
    private static final int INTERACTION_TYPE_BROWSER = 2;
    private final Context mContext;
    private final String mCodeId;
    private View mAdView;
    private boolean mDestroyed = false;
    private ExpressAdInteractionListener mInteractionListener;
    private TTAdDislike.DislikeInteractionCallback mDislikeCallback;

    TTNativeExpressAd(Context context, String codeId) {
        mContext = context;
        mCodeId = codeId;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        mInteractionListener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        mDislikeCallback = callback;
    }

    /** The real SDK reports the dislike event to its server; nothing is reported here. */
    public void uploadDislikeEvent(String event) {
    }

    public View getExpressAdView() {
        if (mDestroyed) return null;
        if (mAdView == null) {
            mAdView = AdStandIn.adView(mContext, mCodeId, "×", Color.rgb(238, 238, 238), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mInteractionListener != null) mInteractionListener.onAdClicked(mAdView, INTERACTION_TYPE_BROWSER);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDislikeCallback != null) {
                        mDislikeCallback.onShow();
                        mDislikeCallback.onSelected(0, "不感兴趣", false);
                    }
                }
            });
            AdStandIn.whenShown(mAdView, new Runnable() {
                @Override
                public void run() {
                    if (!mDestroyed && mInteractionListener != null) mInteractionListener.onAdShow(mAdView, INTERACTION_TYPE_BROWSER);
                }
            });
        }
        return mAdView;
    }

    public void destroy() {
        mDestroyed = true;
        AdStandIn.removeFromParent(mAdView);
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
