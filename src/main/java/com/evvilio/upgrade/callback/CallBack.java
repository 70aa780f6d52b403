/*
 * Callback contract that reports a boolean status together with an APK file path string.
 */
package com.evvilio.upgrade.callback;

public interface CallBack {
    void onResult(boolean status, String apkFile);
}
