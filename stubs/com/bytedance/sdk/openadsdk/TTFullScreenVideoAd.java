// Stand-in for the ByteDance (Pangle/CSJ) ad SDK (not served here): a placeholder full-screen video
// over the activity. show → onAdShow → (3 s) onVideoComplete → "关闭" → onAdClose; "跳过" tapped
// before completion → onSkippedVideo; tapping the ad → onAdVideoBarClick.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

/**
 * Plays a video via AdStandIn, forwarding each event to the listener set when it fires; destroying
 * through the mediation manager removes a video already up, and a destroyed ad or a null or
 * finishing activity makes showing do nothing, with no callback.
 */
public class TTFullScreenVideoAd {
    private final String mCodeId;
    private final MediationBaseManager mMediationManager;
    private FullScreenVideoAdInteractionListener mListener;
    private Runnable mRemoveVideo;
    private boolean mDestroyed = false;

    TTFullScreenVideoAd(String codeId) {
        mCodeId = codeId;
        mMediationManager = new MediationBaseManager(new Runnable() {
            @Override
            public void run() {
                mDestroyed = true;
                if (mRemoveVideo != null) mRemoveVideo.run();
            }
        });
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        mListener = listener;
    }

    public MediationBaseManager getMediationManager() {
        return mMediationManager;
    }

    /** The video goes up on the main looper, so this may be called from any thread. */
    public void showFullScreenVideoAd(final Activity activity) {
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                play(activity);
            }
        });
    }

    private void play(Activity activity) {
        if (mDestroyed || activity == null || activity.isFinishing()) return;
        mRemoveVideo = AdStandIn.showVideo(activity, mCodeId, new AdStandIn.VideoEvents() {
            @Override
            public void show() {
                if (mListener != null) mListener.onAdShow();
            }

            @Override
            public void click() {
                if (mListener != null) mListener.onAdVideoBarClick();
            }

            @Override
            public void complete() {
                if (mListener != null) mListener.onVideoComplete();
            }

            @Override
            public void skip() {
                if (mListener != null) mListener.onSkippedVideo();
            }

            @Override
            public void close() {
                if (mListener != null) mListener.onAdClose();
            }
        });
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
