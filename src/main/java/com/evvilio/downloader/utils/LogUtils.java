/*
 * Sends debug messages to the Android log; a null message is logged as the text null.
 */
package com.evvilio.downloader.utils;

import android.util.Log;

/**
 * 下载模块日志
 */
public class LogUtils {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
