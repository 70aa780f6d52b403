// Stand-in for the ByteDance (Pangle/CSJ) ad SDK (not served here): a placeholder rewarded video
// over the activity. show → onAdShow → (3 s) onVideoComplete → onRewardVerify → onRewardArrived →
// "关闭" → onAdClose; "跳过" tapped before completion → onSkippedVideo (no reward); tapping the ad →
// onAdVideoBarClick; showing without a usable activity → onVideoError.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

/**
 * Plays a video via AdStandIn, forwarding each event to the listener set when it fires; completion
 * always grants the reward with fixed values, skipping grants none, a null or finishing activity
 * yields onVideoError, a destroyed ad shows nothing and calls nothing, and destroying through the
 * mediation manager removes a video already up.
 */
public class TTRewardVideoAd {
    private static final int REWARD_AMOUNT = 1;
    private final String mCodeId;
    private final MediationBaseManager mMediationManager;
    private RewardAdInteractionListener mListener;
    private Runnable mRemoveVideo;
    private boolean mDestroyed = false;

    TTRewardVideoAd(String codeId) {
        mCodeId = codeId;
        mMediationManager = new MediationBaseManager(new Runnable() {
            @Override
            public void run() {
                mDestroyed = true;
                if (mRemoveVideo != null) mRemoveVideo.run();
            }
        });
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        mListener = listener;
    }

    public MediationBaseManager getMediationManager() {
        return mMediationManager;
    }

    /** The video goes up on the main looper, so this may be called from any thread. */
    public void showRewardVideoAd(final Activity activity) {
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                play(activity);
            }
        });
    }

    private void play(Activity activity) {
        if (mDestroyed) return;
        if (activity == null || activity.isFinishing()) {
            if (mListener != null) mListener.onVideoError();
            return;
        }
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
                if (mListener == null) return;
                mListener.onVideoComplete();
                mListener.onRewardVerify(true, REWARD_AMOUNT, "", 0, "");
                mListener.onRewardArrived(true, 0, new Bundle());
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

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }

    public interface RewardAdPlayAgainController {
        void getPlayAgainCondition(int count, Callback callback);

        interface Callback {
            void onConditionReturn(Bundle bundle);
        }
    }
}
