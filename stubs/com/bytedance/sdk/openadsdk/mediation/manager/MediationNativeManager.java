// Stand-in for the ByteDance (Pangle/CSJ) ad SDK (not served here): placeholder feed ads are always
// express ads (drawn by the SDK, shown after render()).
package com.bytedance.sdk.openadsdk.mediation.manager;

/**
 * isExpress is fixed at true, whatever the ad.
 */
public class MediationNativeManager extends MediationBaseManager {

    public MediationNativeManager(Runnable destroyAction) {
        super(destroyAction);
    }

    public boolean isExpress() {
        return true;
    }
}
