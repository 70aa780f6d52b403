/*
 * Shared singleton that loads one mediated feed ad for a labelled slot and shows it in a
 * FrameLayout. loadFeedAd reuses a ready ad only for the same Activity, container and label, and
 * otherwise requests a new one sized to the container. Only express ads are displayed: showFeedAd
 * asks the SDK to render, and the ad view is attached in onRenderSuccess. The caller's
 * NativeAdCallback receives the container when the ad is shown. hideBanner and the dislike
 * callback clear the container and preload a replacement, while closeBanner clears it without
 * loading anything.
 */
package com.evvilio.market.ad.adhelper;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;
import com.evvilio.market.ad.configs.TTAdManagerHolder;
import com.evvilio.market.ad.listener.callback.NativeAdCallback;
import com.evvilio.market.ad.utils.UIUtils;
import com.evvilio.market.params.ParamLoader;

import java.lang.ref.WeakReference;
import java.util.List;

public class FeedAdHelper {
    private WeakReference<Activity> mActivityRef;
    private WeakReference<FrameLayout> mFrameLayoutRef;

    private TTAdNative.FeedAdListener mFeedAdListener;
    private MediationExpressRenderListener mExpressAdInteractionListener;
    private TTAdDislike.DislikeInteractionCallback mDislikeCallback;

    private TTFeedAd mTTFeedAd;
    /**
     * Replaced on every loadFeedAd and called with the container from onAdShow.
     */
    private NativeAdCallback mCallback;

    public boolean mIsAdFirstLoad;
    public boolean mIsAdReady;
    private boolean mIsAdBeClosed = false;

    private String mLabel; //加载广告位的label标识 用于区分Feed广告位
    private static FeedAdHelper mFeedAdHelper;


    public static FeedAdHelper instance() {
        if (null == mFeedAdHelper) {
            mFeedAdHelper = new FeedAdHelper();
            mFeedAdHelper.mIsAdFirstLoad = true;
            mFeedAdHelper.mIsAdReady = false;
        }
        return mFeedAdHelper;
    }


    public void loadFeedAd(Activity activity, String label, FrameLayout frameLayout, NativeAdCallback callback) {
        mIsAdBeClosed = false;
        this.mCallback = callback;
        // The label takes part in the reuse test, so switching slots forces a new request; label
        // is dereferenced and must be non-null.
        if (mActivityRef == null || mFrameLayoutRef == null || (mActivityRef.get() != activity || mFrameLayoutRef.get() != frameLayout) || !label.equals(mLabel) || !mIsAdReady) {
            //弱引用不等则释放原有界面的弱引用
            if (mFrameLayoutRef != null && mFrameLayoutRef.get() != null) {
                mFrameLayoutRef.get().removeAllViews();
                mFrameLayoutRef.get().setVisibility(View.GONE);
            }

            mLabel = label;
            mIsAdFirstLoad = true;
            mActivityRef = new WeakReference<>(activity);
            mFrameLayoutRef = new WeakReference<>(frameLayout);
            preLoadAd();
        } else {
            showFeedAd();
        }
    }


    private void preLoadAd() {
        // Once the screen holding the container is gone there is nothing to size or show the ad
        // in; the next loadFeedAd requests one for its own container.
        if (mFrameLayoutRef.get() == null) {
            return;
        }
        if (null != mTTFeedAd) {
            mTTFeedAd.destroy();
        }

        // The slot id comes from mLabel. The requested size is the container's current pixel width
        // and height, so a container not yet laid out asks for 0 × 0.
        String bannerId = ParamLoader.getPosIByLabel(mLabel);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(bannerId)
                .setImageAcceptedSize(mFrameLayoutRef.get().getWidth(), mFrameLayoutRef.get().getHeight())
                .setAdCount(1)
                .build();

        // The ad manager is initialised with the Activity before each request, ahead of
        // createAdNative.
        TTAdManagerHolder.init(mActivityRef.get());
        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(mActivityRef.get());
        initFeedAdListeners();
        mTTAdNative.loadFeedAd(adSlot, mFeedAdListener);
    }

    /**
     * Hides the ad, marks it as not ready and preloads a replacement. The closed flag keeps the
     * replacement from being rendered until the next loadFeedAd.
     */
    public void hideBanner() {
        mIsAdBeClosed = true;
        if (mFrameLayoutRef != null) {
            if (mFrameLayoutRef.get() != null) {
                mFrameLayoutRef.get().removeAllViews();
                mFrameLayoutRef.get().setVisibility(View.GONE);
            }
            mIsAdReady = false;
            preLoadAd();
        }
    }


    /**
     * Unlike hideBanner, this starts no new load and leaves the closed flag alone. It resets the
     * first-load flag, so the next loadFeedAd requests a new ad and shows it as soon as it
     * arrives.
     */
    public void closeBanner() {
        mIsAdReady = false;
        mIsAdFirstLoad = true;
        if (mFrameLayoutRef != null && mFrameLayoutRef.get() != null) {
            mFrameLayoutRef.get().removeAllViews();
            mFrameLayoutRef.get().setVisibility(View.GONE);
        }
    }


    private void initFeedAdListeners() {
        mFeedAdListener = new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int errCode, String errMsg) {
                Log.d("ccc", "feed load fail, errCode: " + errCode + ", errMsg: " + errMsg);
                mIsAdReady = false;
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                // Unlike the banner helper, an empty result also clears mIsAdReady.
                if (list != null && list.size() > 0) {
                    Log.d("ccc", "feed load success:" + mIsAdFirstLoad);
                    mIsAdReady = true;
                    mTTFeedAd = list.get(0);
                    if (mIsAdFirstLoad) {
                        mIsAdFirstLoad = false;
                        showFeedAd();
                    }
                } else {
                    mIsAdReady = false;
                    Log.d("ccc", "feed load success, but list is null");
                }
            }
        };

        mExpressAdInteractionListener = new MediationExpressRenderListener() {

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.d("ccc", "feed express render fail, errCode: " + code + ", errMsg: " + msg);
            }

            @Override
            public void onAdClick() {
                Log.d("ccc", "feed express click");
            }

            @Override
            public void onAdShow() {
                Log.d("ccc", "feed express show");

                // The container passed on can be null if its screen is already gone.
                if (mCallback != null) {
                    mCallback.callback(mFrameLayoutRef.get());
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height, boolean isExpress) {
                Log.d("ccc", "feed express render success");
                // The ad view is attached only here, after rendering succeeds, not in showFeedAd,
                // and only while the container's screen is still there.
                if (mTTFeedAd == null || mFrameLayoutRef.get() == null) {
                    return;
                }

                View expressView = mTTFeedAd.getAdView();
                // The same ad view may still hang under an earlier container, so it is detached
                // before being added here.
                UIUtils.removeFromParent(expressView);
                mFrameLayoutRef.get().removeAllViews();
                mFrameLayoutRef.get().addView(expressView);

                mFrameLayoutRef.get().setVisibility(View.VISIBLE);
                expressView.setVisibility(View.VISIBLE);
            }
        };

        mDislikeCallback = new TTAdDislike.DislikeInteractionCallback() {

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                if (mFrameLayoutRef.get() != null) {
                    mFrameLayoutRef.get().removeAllViews();
                    mFrameLayoutRef.get().setVisibility(View.GONE);
                }
                mIsAdReady = false;
                preLoadAd();
                Log.d("ccc", "banner closed");
            }

            @Override
            public void onCancel() {
                Log.d("ccc", "onCancel");
            }

            @Override
            public void onShow() {
            }
        };
    }


    /**
     * Reached only once an ad is stored: from onFeedAdLoad, or from loadFeedAd when mIsAdReady is
     * true, which is set only together with mTTFeedAd. Non-express ads are neither rendered nor
     * shown.
     */
    private void showFeedAd() {
        MediationNativeManager nativeManager = mTTFeedAd.getMediationManager();
        Log.d("ccc", "mIsAdBeClosed:" + mIsAdBeClosed);
        if (null != nativeManager && !mIsAdBeClosed) {
            if (nativeManager.isExpress()) {
                Log.d("ccc", "isExpress");
                mTTFeedAd.setDislikeCallback(mActivityRef.get(), mDislikeCallback);
                mTTFeedAd.setExpressRenderListener(mExpressAdInteractionListener);
                mTTFeedAd.render();
            }
        }
    }


    /**
     * Releases only the SDK ad object; the references, label and flags are left as they are.
     */
    public void destroy() {
        if (mTTFeedAd != null) {
            mTTFeedAd.destroy();
        }
    }

}
