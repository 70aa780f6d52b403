/*
 * Stand-in for the Tencent Cloud face SDK com.tencent.cloud.huiyansdkface (not served here): the
 * SDK's logger, over android.util.Log.
 */
package com.tencent.cloud.huiyansdkface.normal.tools;

import android.util.Log;

public class WLogger {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
