// Stand-in for the ByteDance (Pangle/CSJ) ad SDK (not served here): destroy() releases the
// placeholder ad it belongs to.
package com.bytedance.sdk.openadsdk.mediation.manager;

/**
 * destroy runs the owning ad's release action, on every call.
 */
public class MediationBaseManager {
    private final Runnable mDestroyAction;

    public MediationBaseManager(Runnable destroyAction) {
        mDestroyAction = destroyAction;
    }

    public void destroy() {
        mDestroyAction.run();
    }
}
