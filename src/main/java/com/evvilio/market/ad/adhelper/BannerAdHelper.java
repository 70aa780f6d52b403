/*
 * Shared singleton that loads one banner express ad from the ad SDK and shows it in a FrameLayout
 * on a given Activity. loadBannerAd shows an already loaded ad again when called for the same
 * screen; otherwise it clears the old container and requests a new ad. Only the first ad to arrive
 * after such a request is shown automatically. hideBanner and the dislike callback clear the
 * container and preload a replacement, which then waits for the next loadBannerAd. The flags
 * mIsAdFirstLoad, mIsAdReady and mIsAdBeClosed, together with the weak references, carry state
 * between these calls and the SDK callbacks.
 */
package com.evvilio.market.ad.adhelper;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.evvilio.market.ad.configs.TTAdManagerHolder;
import com.evvilio.market.ad.utils.UIUtils;
import com.evvilio.market.params.ParamLoader;

import java.lang.ref.WeakReference;
import java.util.List;

public class BannerAdHelper {
    /**
     * Held weakly so the long-lived singleton does not keep a finished screen or its views alive.
     */
    private WeakReference<Activity> mActivityRef;
    private WeakReference<FrameLayout> mFrameLayoutRef;

    private TTAdNative.NativeExpressAdListener mBannerListener;
    private TTNativeExpressAd.ExpressAdInteractionListener mBannerInteractionListener;
    private TTAdDislike.DislikeInteractionCallback mDislikeCallback;

    private TTNativeExpressAd mBannerAd;

    /**
     * When true, the next successful load shows the ad at once. When false, a loaded ad waits for
     * loadBannerAd.
     */
    public boolean mIsAdFirstLoad;
    /**
     * True once an ad has arrived, and cleared by a load error, hideBanner or a dislike selection.
     */
    public boolean mIsAdReady;
    /**
     * Set by hideBanner so showBannerAd does nothing until the next loadBannerAd clears it.
     */
    private boolean mIsAdBeClosed = false;
    private static BannerAdHelper mBannerAdHelper;


    /**
     * Created on the first call with the first-load flag set and no ad ready; later calls return
     * the same object.
     */
    public static BannerAdHelper instance() {
        if (null == mBannerAdHelper) {
            mBannerAdHelper = new BannerAdHelper();
            mBannerAdHelper.mIsAdFirstLoad = true;
            mBannerAdHelper.mIsAdReady = false;
        }
        return mBannerAdHelper;
    }

    public void loadBannerAd(Activity activity, FrameLayout frameLayout) {
        mIsAdBeClosed = false;

        // An ad is reused only for the same Activity and container while one is ready. For
        // example, a second call from the same screen after a load goes straight to showBannerAd,
        // while a call from another screen clears the previous container and requests a fresh ad.
        if (mActivityRef == null || mFrameLayoutRef == null || (mActivityRef.get() != activity || mFrameLayoutRef.get() != frameLayout) || !mIsAdReady) {
            //弱引用不等则释放原有界面的弱引用
            if (mFrameLayoutRef != null && mFrameLayoutRef.get() != null) {
                mFrameLayoutRef.get().removeAllViews();
                mFrameLayoutRef.get().setVisibility(View.GONE);
            }


            mIsAdFirstLoad = true;
            mActivityRef = new WeakReference<>(activity);
            mFrameLayoutRef = new WeakReference<>(frameLayout);

            preLoadAd();
        } else {
            showBannerAd();
        }
    }


    private void preLoadAd() {
        // Once the screen is gone there is nothing to size the ad for; the next loadBannerAd
        // requests one for its own screen.
        if (mActivityRef.get() == null) {
            return;
        }
        if (mBannerAd != null) {
            mBannerAd.destroy();
        }

        // The slot id is looked up under the label "gm_banner", and the accepted image size is 320
        // × 150 dp converted to pixels.
        String bannerId = ParamLoader.getPosIByLabel("gm_banner");
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(bannerId)
                .setImageAcceptedSize(UIUtils.dp2px(mActivityRef.get(), 320), UIUtils.dp2px(mActivityRef.get(), 150))
                .build();

        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(mActivityRef.get());
        // Listeners are rebuilt on every request before loading starts.
        initBannerListeners();
        mTTAdNative.loadBannerExpressAd(adSlot, mBannerListener);
    }

    /**
     * Besides hiding the banner, this marks the ad as not ready and preloads a replacement. The
     * closed flag keeps that replacement off screen until loadBannerAd is called again.
     */
    public void hideBanner() {

        mIsAdBeClosed = true;
        // Before any loadBannerAd there is no container, so nothing is hidden or loaded.
        if (mFrameLayoutRef != null) {
            if (mFrameLayoutRef.get() != null) {
                mFrameLayoutRef.get().removeAllViews();
                mFrameLayoutRef.get().setVisibility(View.GONE);
            }
            mIsAdReady = false;
            preLoadAd();
        }
    }


    private void initBannerListeners() {
        mBannerListener = new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int errCode, String errMsg) {
                Log.d("ccc", "banner load fail: errCode: " + errCode + ", errMsg: " + errMsg);
                mIsAdReady = false;
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result leaves mIsAdReady as it was.
                if (ads == null || ads.size() <= 0) {
                    Log.d("ccc", "banner load success, but list is null");
                } else {
                    Log.d("ccc", "banner load success");
                    mBannerAd = ads.get(0);
                    mIsAdReady = true;
                    // Only the first arrival after loadBannerAd is displayed; later preloads are
                    // just stored.
                    if (mIsAdFirstLoad) {
                        mIsAdFirstLoad = false;
                        showBannerAd();
                    }
                }
            }
        };

        mBannerInteractionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.d("ccc", "banner clicked");
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.d("ccc", "banner showed");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
            }
        };


        mDislikeCallback = new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {

            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                // Same clearing and preloading as hideBanner, but without setting the closed flag.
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
            }
        };
    }


    private void showBannerAd() {
        if (null != mBannerAd && !mIsAdBeClosed) {
            mBannerAd.setExpressInteractionListener(mBannerInteractionListener);
            mBannerAd.setDislikeCallback(mActivityRef.get(), mDislikeCallback);
            mBannerAd.uploadDislikeEvent("mediation_dislike_event");
            View expressView = mBannerAd.getExpressAdView();
            // Any previous view is removed before the new ad view is added and the container is
            // shown.
            if (null != expressView && null != mFrameLayoutRef.get()) {
                mFrameLayoutRef.get().removeAllViews();
                mFrameLayoutRef.get().addView(expressView);
                mFrameLayoutRef.get().setVisibility(View.VISIBLE);
            }
        } else {
            Log.d("ccc", "请先加载广告或等待广告加载完毕后再展示广告");
        }
    }


    /**
     * Releases only the SDK ad object; the references and flags are left as they are.
     */
    public void destroy() {
        if (mBannerAd != null) {
            mBannerAd.destroy();
        }
    }
}
