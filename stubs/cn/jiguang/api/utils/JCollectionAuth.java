/*
 * Stand-in for JPush client SDK cn.jiguang.api.utils (not served here): the user's consent to data
 * collection, kept for the process.
 */
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {
    private static boolean auth;

    public static void setAuth(Context context, boolean isAuth) {
        auth = isAuth;
    }
}
