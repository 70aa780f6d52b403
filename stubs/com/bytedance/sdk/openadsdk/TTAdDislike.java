// Stand-in for the ByteDance (Pangle/CSJ) ad SDK (not served here): the "close this ad" callbacks.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
