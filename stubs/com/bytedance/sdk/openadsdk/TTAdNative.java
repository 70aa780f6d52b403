// Stand-in for the ByteDance (Pangle/CSJ) ad SDK (not served here): every load answers on the main
// looper with one placeholder ad for the slot id, or onError when the slot id is empty.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.Collections;
import java.util.List;

/**
 * Loads here never go over the network: each request posts one answer to the main looper, so
 * nothing reaches the listener before the load method returns, and the slot's ad count is never
 * read, whereas the real loader can hand back several feed or banner ads for one request.
 */
public class TTAdNative {
    private static final String EMPTY_CODE_ID_MSG = "code id is empty";
    private final Context mContext;

    TTAdNative(Context context) {
        mContext = context;
    }

    /** onNativeExpressAdLoad(one ad); the ad reports onAdShow once its view is attached. */
    public void loadBannerExpressAd(final AdSlot adSlot, final NativeExpressAdListener listener) {
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (AdStandIn.isEmpty(adSlot.getCodeId())) {
                    listener.onError(AdStandIn.ERROR_EMPTY_CODE_ID, EMPTY_CODE_ID_MSG);
                    return;
                }
                listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(mContext, adSlot.getCodeId())));
            }
        });
    }

    /** onFeedAdLoad(one ad); render() then gives onRenderSuccess and, once attached, onAdShow. */
    public void loadFeedAd(final AdSlot adSlot, final FeedAdListener listener) {
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (AdStandIn.isEmpty(adSlot.getCodeId())) {
                    listener.onError(AdStandIn.ERROR_EMPTY_CODE_ID, EMPTY_CODE_ID_MSG);
                    return;
                }
                listener.onFeedAdLoad(Collections.singletonList(new TTFeedAd(mContext, adSlot)));
            }
        });
    }

    /** onFullScreenVideoAdLoad(ad) → onFullScreenVideoCached(ad). */
    public void loadFullScreenVideoAd(final AdSlot adSlot, final FullScreenVideoAdListener listener) {
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (AdStandIn.isEmpty(adSlot.getCodeId())) {
                    listener.onError(AdStandIn.ERROR_EMPTY_CODE_ID, EMPTY_CODE_ID_MSG);
                    return;
                }
                TTFullScreenVideoAd ad = new TTFullScreenVideoAd(adSlot.getCodeId());
                listener.onFullScreenVideoAdLoad(ad);
                listener.onFullScreenVideoCached(ad);
            }
        });
    }

    /** onRewardVideoAdLoad(ad) → onRewardVideoCached(ad). */
    public void loadRewardVideoAd(final AdSlot adSlot, final RewardVideoAdListener listener) {
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (AdStandIn.isEmpty(adSlot.getCodeId())) {
                    listener.onError(AdStandIn.ERROR_EMPTY_CODE_ID, EMPTY_CODE_ID_MSG);
                    return;
                }
                TTRewardVideoAd ad = new TTRewardVideoAd(adSlot.getCodeId());
                listener.onRewardVideoAdLoad(ad);
                listener.onRewardVideoCached(ad);
            }
        });
    }

    /** onSplashLoadSuccess(ad) → onSplashRenderSuccess(ad); the timeout is never reached here. */
    public void loadSplashAd(final AdSlot adSlot, final CSJSplashAdListener listener, int timeout) {
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (AdStandIn.isEmpty(adSlot.getCodeId())) {
                    listener.onSplashLoadFail(new CSJAdError(AdStandIn.ERROR_EMPTY_CODE_ID, EMPTY_CODE_ID_MSG));
                    return;
                }
                CSJSplashAd ad = new CSJSplashAd(mContext, adSlot.getCodeId());
                listener.onSplashLoadSuccess(ad);
                listener.onSplashRenderSuccess(ad);
            }
        });
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }
}
