/*
 * Stand-in for JVerification (not served here): one-key login is unavailable on this host. init
 * reports failure, isInitSuccess/checkVerifyEnable/isValidePreloginCache answer false, preLogin
 * and loginAuth answer with a failure code, so the callers fall back to their SMS login screens
 * (MainActivity.preLogin: any preLogin code other than 7000/7002 opens the login screen).
 */
package cn.jiguang.verifysdk.api;

import android.content.Context;

public class JVerificationInterface {
    /** init failed: no one-key login service here. */
    public static final int CODE_INIT_UNAVAILABLE = 8004;
    /** preLogin failed (7000 is success, 7002 "in progress" for the callers). */
    public static final int CODE_PRELOGIN_UNAVAILABLE = 7001;
    /** loginAuth failed (6000 is success, 6002 "cancelled" for the callers). */
    public static final int CODE_LOGIN_UNAVAILABLE = 6001;
    /** dismissLoginAuthActivity: no auth page is open. */
    public static final int CODE_NO_AUTH_PAGE = 6003;
    private static final String MSG_UNAVAILABLE = "one-key login is not available";

    private static boolean debugMode;

    /**
     * The flag is only stored and never read here; the SDK uses it to switch its debug logging.
     */
    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context, RequestCallback<String> callback) {
        if (callback != null) {
            callback.onResult(CODE_INIT_UNAVAILABLE, MSG_UNAVAILABLE);
        }
    }

    public static boolean isInitSuccess() {
        return false;
    }

    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    public static boolean isValidePreloginCache(Context context) {
        return false;
    }

    public static void preLogin(Context context, int timeout, PreLoginListener listener) {
        if (listener != null) {
            listener.onResult(CODE_PRELOGIN_UNAVAILABLE, MSG_UNAVAILABLE, null);
        }
    }

    /**
     * Empty here; the SDK applies these configs to its login authorization page.
     */
    public static void setCustomUIWithConfig(JVerifyUIConfig portraitConfig, JVerifyUIConfig landscapeConfig) {
    }

    public static void loginAuth(Context context, LoginSettings settings, VerifyListener listener) {
        if (listener != null) {
            listener.onResult(CODE_LOGIN_UNAVAILABLE, MSG_UNAVAILABLE, null, null);
        }
    }

    public static void dismissLoginAuthActivity() {
    }

    public static void dismissLoginAuthActivity(boolean needCloseAnim, RequestCallback<String> callback) {
        if (callback != null) {
            callback.onResult(CODE_NO_AUTH_PAGE, "no auth page is open");
        }
    }
}
