/*
 * Typed reads and writes over one private SharedPreferences file. Every call looks the file up
 * again through the UtilsLib context, so nothing is cached here. Writes use apply, which updates
 * the in-memory values at once and saves to disk in the background.
 */
package com.evvilio.market.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App parameters (token, first-run flag, config values, permission-denied flags) kept in one
 * SharedPreferences file. Needs UtilsLib.init to have run (MarketApp.onCreate does it).
 */
public class ParamsUtils {
    private static final String PREFS_NAME = "market_params";

    private static SharedPreferences prefs() {
        return UtilsLib.getInstance().getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A key never set gives "", the same as a cleared one.
     */
    public static String getString(String key) {
        return prefs().getString(key, "");
    }

    public static void setString(String key, String value) {
        // apply reports no failure, but a read right after it already sees the new value.
        prefs().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        // A key that was never set reads as false.
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void setBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
