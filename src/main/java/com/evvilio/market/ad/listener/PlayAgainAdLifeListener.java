/*
 * Single-method callback, so a lambda can receive the count.
 */
package com.evvilio.market.ad.listener;

/**
 * Told the count of the next "play again" rewarded video by PlayAgainController.
 */
public interface PlayAgainAdLifeListener {
    void setNextPlayAgainCount(int count);
}
