/*
 * Callback that reports through one boolean whether an operation succeeded.
 */
package com.evvilio.market.drama;

public interface DJXCallback {

    void invoke(boolean success);

}
