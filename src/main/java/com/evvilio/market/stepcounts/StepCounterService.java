/*
 * Runs a foreground Android service that listens to the cumulative hardware step counter and turns
 * each reading into today's count through StepCounterStore. onCreate prepares the store, the
 * sensor and the notification channel. onStartCommand posts the ongoing notification and registers
 * the sensor listener once, and onDestroy unregisters it. A static running flag and a static
 * one-shot listener are shared with callers: a caller sets the listener and receives the next
 * computed daily count, after which the listener is cleared.
 */
package com.evvilio.market.stepcounts;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.evvilio.market.R;

public class StepCounterService extends Service implements SensorEventListener {

    private static final String TAG = "StepCounterService";
    /**
     * Static so callers can query it without a reference to the service; it is true only between a
     * successful registration in onStartCommand and onDestroy.
     */
    private static boolean isServiceRunning = false;
    /**
     * Static and one-shot: onSensorChanged clears it after the first delivery, so each further
     * result needs a fresh setStepCountListener call.
     */
    private static StepCountListener mStepCountListener;
    private SensorManager sensorManager;
    private Sensor stepCounterSensor;
    private StepCounterStore dataHelper;
    private static final int NOTIFICATION_ID = 1001;
    private static final String CHANNEL_ID = "step_counter_channel";

    @Override
    public void onCreate() {
        super.onCreate();
        dataHelper = new StepCounterStore(this);
        // 初始化传感器
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        stepCounterSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);

        // 创建通知渠道
        createNotificationChannel();

        // Without the cumulative step counter there is nothing to listen to, so stopSelf ends the
        // service; onStartCommand also skips registration because the sensor field stays null.
        if (stepCounterSensor == null) {
            Log.e(TAG, "设备不支持TYPE_STEP_COUNTER传感器");
            stopSelf();
        }
    }

    public static void setStepCountListener(StepCountListener mListener){
        mStepCountListener = mListener;
    }

    public static boolean isIsServiceRunning(){
        return  isServiceRunning;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The static flag stops repeated start commands from posting the notification again and
        // registering the listener a second time.
        if (!isServiceRunning && stepCounterSensor != null) {
            // 启动前台服务
            startForeground(NOTIFICATION_ID, createNotification());
            // 注册传感器监听
            sensorManager.registerListener(this, stepCounterSensor, SensorManager.SENSOR_DELAY_NORMAL);
            isServiceRunning = true;
            Log.d(TAG, "计步服务已启动");
        }
        return START_STICKY; // 服务被终止后尝试重启
    }

    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    CHANNEL_ID,
                    "步数统计",
                    NotificationManager.IMPORTANCE_LOW
            );
            channel.setDescription("后台步数统计服务");
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(channel);
        }
    }

    private Notification createNotification() {
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle("步数统计运行中")
                .setContentText("正在后台记录您的步数")
                .setSmallIcon(R.drawable.app_icon_company)
                .setOngoing(true)
                .build();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        isServiceRunning = false;
        Log.d(TAG, "计步服务已停止");
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // event.values[0] holds the steps counted since the last device reboot, so the store
        // converts it to today's count and persists it on every event.
        if (event.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
            float totalSteps = event.values[0];
            int todaySteps = dataHelper.getTodaySteps(totalSteps);
            Log.d(TAG, "步数更新 - 今日: " + todaySteps + ", 总计: " + (int) totalSteps);
            //当前直接把值从回调回去
            if(mStepCountListener != null){
                mStepCountListener.stepCountResult(todaySteps);
                mStepCountListener = null;
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // 可选：处理传感器精度变化
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null; // 不使用Service绑定
    }
}
