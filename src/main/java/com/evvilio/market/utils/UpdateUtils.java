package com.evvilio.market.utils;

import android.os.SystemClock;

public class UpdateUtils {

    private static long lastClickTime;

    /**
     * The default window is one hour: 60*60*1000 = 3,600,000 ms.
     */
    public static boolean isFastQuery() {
        return isFastQuery(60*60*1000);
    }

    /**
    * 判断距上次查询的间隔，如果小于给定时间，则认为查询过快
    */
    public static boolean isFastQuery(int time) {
        long currentTime = SystemClock.elapsedRealtime();
        long timeInterval = currentTime - lastClickTime;
        // lastClickTime 0 means no query yet, so the first one is never too fast.
        if (lastClickTime != 0 && timeInterval < time) {
            return true;
        }
        // The timestamp moves only when a query is allowed, so repeated fast calls do not extend
        // the window.
        lastClickTime = currentTime;
        return false;
    }
}
