/*
 * Result callback for the online calls: a success flag plus a message whose meaning depends on the
 * call.
 */
package com.evvilio.market.online;

public interface OptCallBack {
    void onResult(boolean isOK, String message);
}
