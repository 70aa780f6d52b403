// Stand-in for the ByteDance drama SDK (not served here): the way a user unlocks an episode.
package com.bytedance.sdk.djx.model;

public enum DJXDramaUnlockMethod {
    METHOD_AD
}
