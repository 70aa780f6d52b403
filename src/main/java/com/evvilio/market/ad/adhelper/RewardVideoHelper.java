/*
 * Loads and shows rewarded video ads through the TTAdNative SDK from one shared instance and
 * reports each outcome to a caller-supplied RewardVideoCB. A load call with a new activity or
 * callback requests an ad and shows it as soon as it is cached. A repeat call with the same pair
 * shows the ad held ready from the last reload. The interaction listener records whether a valid
 * reward arrived. On close or skip it reports VIDEO_COMPLETE or VIDEO_CLOSE and requests the next
 * ad; on a playback error it reports VIDEO_ERROR.
 */
package com.evvilio.market.ad.adhelper;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.evvilio.market.ad.adhelper.callback.RewardVideoCB;
import com.evvilio.market.ad.configs.TTAdManagerHolder;
import com.evvilio.market.params.ParamLoader;

import java.lang.ref.WeakReference;

public class RewardVideoHelper {

    /**
     * Shared instance, created on the first instance() call.
     */
    private static RewardVideoHelper mRewardAdHelper;

    private TTRewardVideoAd mTTRewardVideoAd;
    private WeakReference<Activity> mActivityRef;
    /**
     * Held weakly, so the caller must keep the callback referenced until a result is delivered.
     */
    private WeakReference<RewardVideoCB> mCallbackRef;
    public boolean mIsAdFirstLoad;
    /**
     * Set only by the cached callback, not by a plain load; cleared by each new request and by a
     * load error.
     */
    public boolean mIsAdReady;

    private TTAdNative.RewardVideoAdListener mRewardVideoListener;
    private TTRewardVideoAd.RewardAdInteractionListener mRewardVideoAdInteractionListener;

    /**
     * Whether a valid reward arrived during the current view; decides COMPLETE versus CLOSE.
     */
    private boolean mVideoReward = false;

    public static RewardVideoHelper instance() {
        if (mRewardAdHelper == null) {
            mRewardAdHelper = new RewardVideoHelper();
            mRewardAdHelper.mIsAdFirstLoad = true;
            mRewardAdHelper.mIsAdReady = false;
        }
        return mRewardAdHelper;
    }

    /**
     * 穿山甲
     * 激励广告预加载
     */
    public void loadRewardVideoAd(Activity activity, RewardVideoCB cb) {

        // Reset on every call so a reward from an earlier view is never reported for this one.
        mVideoReward = false;

        // Both activity and callback must be the same objects as last time; passing a new callback
        // object requests a fresh ad even when one is ready.
        if (mActivityRef != null
                && mCallbackRef != null
                && mActivityRef.get() == activity
                && mCallbackRef.get() == cb
                && mIsAdReady) {
            showRewardVideoAd();
        } else {
            mIsAdFirstLoad = true;
            mActivityRef = new WeakReference<>(activity);
            mCallbackRef = new WeakReference<>(cb);
            preLoadAd();
        }

    }

    /**
     * 预加载广告
     */
    private void preLoadAd() {
        // 先销毁之前缓存的广告
        if (mTTRewardVideoAd != null) {
            mTTRewardVideoAd.getMediationManager().destroy();
        }

        mIsAdReady = false;

       // The ad unit id comes from a fixed label, and no empty check is made before the request.
       String id = ParamLoader.getPosIByLabel("gm_jlvideo");

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(id)
                .setOrientation(1)
                .build();

        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(mActivityRef.get());

        // Fresh listener objects for each request; onAdClose compares identity to tell whether it
        // belongs to the current ad.
        initVideoListeners();

        mTTAdNative.loadRewardVideoAd(adSlot, mRewardVideoListener);


    }

    private void initVideoListeners() {
        // 激励广告的加载监听
        mRewardVideoListener = new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i("ccc", "reward load fail: errCode: " + code + ", errMsg: " + message);
                mIsAdReady = false;
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.i("ccc", "reward load success");
                // Stores the ad but leaves it not ready; showing waits for the cached callback.
                mTTRewardVideoAd = ad;
            }

            @Override
            public void onRewardVideoCached() {
                Log.i("ccc", "reward cached success");
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                Log.i("ccc", "reward cached success 2");
                mTTRewardVideoAd = ad;
                mIsAdReady = true;
                // Example: the first load(A, cb) shows the cached ad and clears first-load; after
                // close the reloaded ad is only held ready until load(A, cb) is called again.
                if (mIsAdFirstLoad) {
                    mIsAdFirstLoad = false;
                    showRewardVideoAd();
                }
            }
        };

        // 激励广告的交互监听
        mRewardVideoAdInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                Log.i("ccc", "reward show");
            }

            @Override
            public void onAdVideoBarClick() {
                Log.i("ccc", "reward click");
            }

            @Override
            public void onAdClose() {
                Log.i("ccc", "reward close");
                // A skip already reported this ad and put new listeners in place, so its close
                // that follows reports nothing and requests nothing.
                if (mRewardVideoAdInteractionListener != this) {
                    return;
                }

                // Example: a valid reward arrived, so the flag is true and the callback gets
                // VIDEO_COMPLETE (1); closing without one gives VIDEO_CLOSE (0).
                if(mVideoReward) {
                    mCallbackRef.get().rewardCallback(RVConst.VIDEO_COMPLETE, "");
                } else {
                    mCallbackRef.get().rewardCallback(RVConst.VIDEO_CLOSE, "");
                }

                // preLoadAd clears readiness, so a load call before the next ad is cached requests
                // again.
                preLoadAd(); //重新请求广告
            }

            @Override
            public void onVideoComplete() {
                Log.i("ccc", "reward onVideoComplete");
            }

            @Override
            public void onVideoError() {
                Log.i("ccc", "reward onVideoError");
                // Reports VIDEO_ERROR (-1) and makes no new request here.
                mCallbackRef.get().rewardCallback(RVConst.VIDEO_ERROR, "");

            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                Log.i("ccc", "reward onRewardVerify");
            }

            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                Log.i("ccc", "reward onRewardArrived");
                // An invalid reward leaves the flag unchanged.
                if (isRewardValid) {
                    mVideoReward = true;
                }
            }

            @Override
            public void onSkippedVideo() {
                Log.i("ccc", "reward  onSkippedVideo");
                // Reports the same result a close would, then reloads at once.
                if(mVideoReward) {
                    mCallbackRef.get().rewardCallback(RVConst.VIDEO_COMPLETE, "");
                } else {
                    mCallbackRef.get().rewardCallback(RVConst.VIDEO_CLOSE, "");
                }
                preLoadAd(); //重新请求广告
            }
        };
    }

    /**
     * 展示激励广告
     */
    private void showRewardVideoAd() {

        // Nothing loaded yet, so return without showing.
        if (mTTRewardVideoAd == null) {
            Log.i("ccc", "请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        } else {
            // The current interaction listener is attached at show time so that this ad's results
            // reach the callback.
            mTTRewardVideoAd.setRewardAdInteractionListener(mRewardVideoAdInteractionListener);
            mTTRewardVideoAd.showRewardVideoAd(mActivityRef.get());
        }
    }


    /**
     * Releases the held ad's mediation resources; the ad reference and both flags are left
     * unchanged.
     */
    public void destroy() {
        //如果需要在页面关闭时销毁广告, 可以调用destroy方法
        if (mTTRewardVideoAd != null) {
            mTTRewardVideoAd.getMediationManager().destroy();
        }
    }

}
