// Stand-in for the ByteDance drama SDK (not served here): the unlock flow of locked episodes.
package com.bytedance.sdk.djx.interfaces.listener;

import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo;

import java.util.Map;

public interface IDJXDramaUnlockListener {

    default void showCustomAd(DJXDrama drama, CustomAdCallback customAdCallback) {
    }

    void unlockFlowStart(DJXDrama drama, UnlockCallback callback, Map<String, Object> extMap);

    void unlockFlowEnd(DJXDrama drama, UnlockErrorStatus errCode, Map<String, Object> extMap);

    interface CustomAdCallback {
    }

    interface UnlockCallback {
        void onConfirm(DJXDramaUnlockInfo unlockInfo);
    }

    enum UnlockErrorStatus {
        CODE_USER_DO_CANCEL
    }
}
