/*
 * Single-method callback, so a lambda can be passed wherever one is expected.
 */
package com.evvilio.market.ad.adhelper.callback;

/**
 * Receives the result of one rewarded video viewing; code is one of the RVConst values.
 */
public interface RewardVideoCB {
    void rewardCallback(int code, String info);
}
