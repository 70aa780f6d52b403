// Stand-in for the ByteDance drama SDK (not served here): privacy answers the app gives the SDK.
package com.bytedance.sdk.djx;

public abstract class IDJXPrivacyController {
    public boolean isTeenagerMode() {
        return false;
    }
}
