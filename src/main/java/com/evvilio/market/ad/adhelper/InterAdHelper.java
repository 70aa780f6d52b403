/*
 * Loads and shows full-screen video interstitial ads through the TTAdNative SDK from one shared
 * instance. A caller passes an activity and a label. The ad unit id is looked up for that label, a
 * load is requested, and the first ad cached after that call is shown at once. After the viewer
 * closes or skips, another ad is requested and held ready, so a later call with the same activity
 * and label shows it without waiting. All state lives in the singleton's fields, which the SDK
 * listeners update.
 */
package com.evvilio.market.ad.adhelper;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.evvilio.market.ad.configs.TTAdManagerHolder;
import com.evvilio.market.params.ParamLoader;
import com.evvilio.market.utils.StringUtils;

import java.lang.ref.WeakReference;

public class InterAdHelper {


    /**
     * Shared instance, created on the first instance() call.
     */
    private static InterAdHelper mInterAdHelper;

    /**
     * Latest loaded or cached ad; preLoadAd destroys it before each new request.
     */
    private TTFullScreenVideoAd mTTFullScreenVideoAd;
    /**
     * Held weakly so the helper does not keep the activity alive; requests and shows both use the
     * activity it holds.
     */
    private WeakReference<Activity> mActivityRef;
    /**
     * While true, the next cached ad is shown as soon as it arrives; each requesting load call
     * sets it and that automatic show clears it.
     */
    public boolean mIsAdFirstLoad;
    /**
     * True from load or cache until the next request, error, close or skip; only then does a
     * repeat load call show directly.
     */
    public boolean mIsAdReady;

    private TTAdNative.FullScreenVideoAdListener mFullScreenVideoListener;
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener mFullScreenVideoAdInteractionListener;

    /**
     * Label of the last request, used for the ad unit id lookup and to tell whether a repeat call
     * asks for the same ad.
     */
    private String mLabel;

    /**
     * Created lazily, starting in first-load mode with nothing ready.
     */
    public static InterAdHelper instance() {
        if (mInterAdHelper == null) {
            mInterAdHelper = new InterAdHelper();
            mInterAdHelper.mIsAdFirstLoad = true;
            mInterAdHelper.mIsAdReady = false;
        }
        return mInterAdHelper;
    }

    /**
     * 穿山甲
     * 全屏视频广告预加载
     * 插屏广告
     */
    public void loadInterFullScreenAd(Activity activity, String label) {

        // A held ad is reused only when activity, label and readiness all match; a call with a
        // different label requests again even if an ad is ready.
        if (mActivityRef != null
                && mActivityRef.get() == activity
                && label.equals(mLabel)
                && mIsAdReady) {
            showInterstitialFullAd();
        } else {
            mLabel = label;
            // Makes the cached callback show the ad from this new request automatically.
            mIsAdFirstLoad = true;
            mActivityRef = new WeakReference<>(activity);
            preLoadAd();
        }

    }

    /**
     * 预加载广告
     */
    private void preLoadAd() {
        // 先销毁之前缓存的广告
        if (mTTFullScreenVideoAd != null) {
            mTTFullScreenVideoAd.getMediationManager().destroy();
        }
        // The destroyed ad is no longer ready, so a load call before the new one arrives (or with
        // no ad id) requests again instead of showing it.
        mIsAdReady = false;

        String id = ParamLoader.getParamByLabel(mLabel, "androidAdvId", true);
        // With an empty id no request is made, so nothing shows and mIsAdReady stays false.
        if (StringUtils.isEmpty(id)) return;

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(id)
                .setOrientation(1)
                .build();

        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(mActivityRef.get());

        // Fresh listener objects for each request; onAdClose compares identity to tell whether it
        // belongs to the current ad.
        initInterAdListeners();

        mTTAdNative.loadFullScreenVideoAd(adSlot, mFullScreenVideoListener);

    }

    private void initInterAdListeners() {
        // 全屏视频广告的加载监听
        mFullScreenVideoListener = new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("ccc", "InterstitialFull onError code = " + code + " msg = " + message);
                mIsAdReady = false;
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                Log.d("ccc", "InterstitialFull onFullScreenVideoLoaded");
                // A plain load also marks the ad ready, but only the cached callback below
                // triggers the automatic show.
                mTTFullScreenVideoAd = ad;
                mIsAdReady = true;
            }

            @Override
            public void onFullScreenVideoCached() {
                Log.d("ccc", "InterstitialFull onFullScreenVideoCached");
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                Log.d("ccc", "InterstitialFull onFullScreenVideoCached");
                mTTFullScreenVideoAd = ttFullScreenVideoAd;
                mIsAdReady = true;
                // Example: load(A, "x") sets first-load; the cached ad shows and the flag drops to
                // false; after close the reloaded ad is only held ready until load(A, "x") is
                // called again.
                if (mIsAdFirstLoad) {
                    mIsAdFirstLoad = false;
                    showInterstitialFullAd();
                }
            }
        };

        // 全屏视频广告的交互监听
        mFullScreenVideoAdInteractionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                Log.d("ccc", "InterstitialFull onAdShow");
            }

            @Override
            public void onAdVideoBarClick() {
                Log.d("ccc", "InterstitialFull onAdVideoBarClick");
            }

            @Override
            public void onAdClose() {
                Log.d("ccc", "InterstitialFull onAdClose");
                // A skip already reloaded and put new listeners in place, so the close of the
                // same ad that follows does not request again.
                if (mFullScreenVideoAdInteractionListener != this) {
                    return;
                }
                mIsAdReady = false;
                preLoadAd(); //重新请求广告
            }

            @Override
            public void onVideoComplete() {
                Log.d("ccc", "InterstitialFull onVideoComplete");
            }

            @Override
            public void onSkippedVideo() {
                Log.d("ccc", "InterstitialFull onSkippedVideo");
                mIsAdReady = false;
                preLoadAd(); //重新请求广告
            }
        };
    }

    /**
     * 展示全屏视频广告
     */
    private void showInterstitialFullAd() {

        // Nothing loaded yet, so return without showing.
        if (mTTFullScreenVideoAd == null) {
            Log.d("ccc", "请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        } else {
            // The current interaction listener is attached at show time so that close and skip on
            // this ad trigger the reload.
            mTTFullScreenVideoAd.setFullScreenVideoAdInteractionListener(mFullScreenVideoAdInteractionListener);
            mTTFullScreenVideoAd.showFullScreenVideoAd(mActivityRef.get());
        }
    }


    /**
     * Releases the held ad's mediation resources; the ad reference and both flags are left
     * unchanged.
     */
    public void destroy() {
        //如果需要在页面关闭时销毁广告, 可以调用destroy方法
        if (mTTFullScreenVideoAd != null) {
            mTTFullScreenVideoAd.getMediationManager().destroy();
        }
    }

}
