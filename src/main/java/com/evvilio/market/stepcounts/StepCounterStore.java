/*
 * Persists a daily baseline in private SharedPreferences so that cumulative step-counter readings,
 * which restart from zero after a reboot, can be turned into steps taken today.
 * getTodaySteps(float) is the entry point. It detects a date change or a counter reset, and
 * otherwise subtracts the stored baseline, saving the last reading and today's count on each call.
 */
package com.evvilio.market.stepcounts;

import android.content.Context;
import android.content.SharedPreferences;
import android.icu.text.SimpleDateFormat;

import java.util.Date;
import java.util.Locale;

public class StepCounterStore {
    private static final String PREFS_NAME = "step_counter_prefs";
    private static final String KEY_DATE = "current_date";
    private static final String KEY_INITIAL_STEPS = "initial_steps";
    private static final String KEY_LAST_TOTAL_STEPS = "last_total_steps";
    private static final String KEY_TODAY_STEPS = "today_steps";

    private final SharedPreferences prefs;
    private final SimpleDateFormat dateFormat;

    public StepCounterStore(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Dates are compared as yyyy-MM-dd strings in the device's default time zone, so a day
        // change is detected at local midnight.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    }

    public String getCurrentDate() {
        return dateFormat.format(new Date());
    }

    public boolean isNewDay() {
        String savedDate = prefs.getString(KEY_DATE, "");
        return !getCurrentDate().equals(savedDate);
    }

    /**
     * Starts a day with the current reading as the baseline and today's count at zero.
     */
    public void saveNewDayData(float initialSteps) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_DATE, getCurrentDate());
        editor.putFloat(KEY_INITIAL_STEPS, initialSteps);
        editor.putFloat(KEY_LAST_TOTAL_STEPS, initialSteps);
        editor.putInt(KEY_TODAY_STEPS, 0);
        editor.apply();
    }

    public void updateTodaySteps(int steps) {
        prefs.edit().putInt(KEY_TODAY_STEPS, steps).apply();
    }

    public int getTodaySteps(){
        return prefs.getInt(KEY_TODAY_STEPS,0);
    }

    public float getInitialSteps() {
        return prefs.getFloat(KEY_INITIAL_STEPS, -1f);
    }

    public float getLastTotalSteps() {
        return prefs.getFloat(KEY_LAST_TOTAL_STEPS, -1f);
    }

    public void saveLastTotalSteps(float totalSteps) {
        prefs.edit().putFloat(KEY_LAST_TOTAL_STEPS, totalSteps).apply();
    }

    /**
     * 计算当天步数
     * @param totalSteps 从传感器获取的累计步数
     * @return 当天步数
     */
    public int getTodaySteps(float totalSteps) {
        // 如果是新的一天，重置数据
        if (isNewDay()) {
            saveNewDayData(totalSteps);
            return 0;
        }

        float initialSteps = getInitialSteps();

        // 处理设备重启导致的累计步数归零
        if (totalSteps < getLastTotalSteps()) {
            // 设备重启，以当前步数为基准重新计算
            initialSteps = totalSteps - getTodaySteps();
            prefs.edit().putFloat(KEY_INITIAL_STEPS, initialSteps).apply();
        }

        saveLastTotalSteps(totalSteps);
        int todaySteps = (int) (totalSteps - initialSteps);
        updateTodaySteps(todaySteps);

        return todaySteps;
    }

    /**
     * 清空所有存储的步数数据
     */
    public void resetData() {
        prefs.edit().clear().apply();
    }
}
