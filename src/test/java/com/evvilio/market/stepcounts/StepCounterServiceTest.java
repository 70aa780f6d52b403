/*
 * Exercises the stepCount bridge call. With ACTIVITY_RECOGNITION granted, the call starts
 * StepCounterService in the foreground; the service reads the cumulative step-counter sensor, and
 * the page gets today's steps. Without the permission, an explanation dialog and a permission
 * request come first, and the service starts only on a grant. Sensor events are sent through the
 * shadow SensorManager and the main looper is drained so listeners run. The service is built from
 * the captured start intent and destroyed after each test, so the static running flag does not
 * carry over.
 */
package com.evvilio.market.stepcounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.webkit.WebView;

import com.evvilio.market.AppTestBase;
import com.evvilio.market.R;
import com.evvilio.market.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/** stepCount through the permission and the foreground step counter service. */
public class StepCounterServiceTest extends AppTestBase {
    private static final String[] RECOGNITION = {Manifest.permission.ACTIVITY_RECOGNITION};
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;
    private WebView web;
    private ServiceController<StepCounterService> service;

    @After
    public void stopService() {
        // The field is null when a test has already destroyed the service or never started it.
        if (service != null) {
            service.destroy();
        }
    }

    private void open() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        web = activity.findViewById(R.id.main_web_view);
        finishPage(web);
    }

    /**
     * Robolectric only records startService, so the service is created from that intent and given
     * startCommand(flags 0, startId 1).
     */
    private StepCounterService startedService() {
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(StepCounterService.class.getName(), started.getComponent().getClassName());
        service = Robolectric.buildService(StepCounterService.class, started).create().startCommand(0, 1);
        return service.get();
    }

    /**
     * The sensor is registered before the service starts; a service started with no step sensor
     * stops itself.
     */
    private Sensor stepSensor() {
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(sensor);
        return sensor;
    }

    /**
     * The value is the cumulative count the step counter reports; draining the looper runs any
     * updates it posts.
     */
    private void step(Sensor sensor, float total) {
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[]{total}).build());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void stepCountStartsForegroundServiceAndAnswersTodaysSteps() throws Exception {
        Sensor sensor = stepSensor();
        shadowOf(app).grantPermissions(RECOGNITION);
        open();
        callNative(web, "stepCount", null);
        StepCounterService running = startedService();
        assertNotNull(shadowOf(running).getLastForegroundNotification());
        assertTrue(StepCounterService.isIsServiceRunning());
        // The first reading of 5000 becomes the baseline, so 0 is answered. The later 5042 is not
        // pushed to the page; the next stepCount call answers 42.
        step(sensor, 5000);
        assertEquals("{\"stepNum\":\"0\"}", lastCallback(web, "stepCount"));
        step(sensor, 5042);
        assertEquals("{\"stepNum\":\"0\"}", lastCallback(web, "stepCount"));
        callNative(web, "stepCount", null);
        assertEquals("{\"stepNum\":\"42\"}", lastCallback(web, "stepCount"));
    }

    @Test
    public void rebootKeepsTodaysStepsAndServiceNeedsTheSensor() throws Exception {
        Sensor sensor = stepSensor();
        shadowOf(app).grantPermissions(RECOGNITION);
        open();
        callNative(web, "stepCount", null);
        startedService();
        // 1000 to 1500 adds 500. The drop to 20 is taken as a counter reset, so 20 becomes the new
        // baseline and adds nothing. 30 then adds 10, which gives 510.
        step(sensor, 1000);
        step(sensor, 1500);
        step(sensor, 20);
        step(sensor, 30);
        callNative(web, "stepCount", null);
        assertEquals("{\"stepNum\":\"510\"}", lastCallback(web, "stepCount"));
        service.destroy();
        // Clearing the field keeps the @After method from destroying the service a second time.
        service = null;
        assertFalse(StepCounterService.isIsServiceRunning());

        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).removeSensor(sensor);
        // With the sensor removed, the service stops itself without ever posting a foreground
        // notification.
        StepCounterService withoutSensor = Robolectric.buildService(StepCounterService.class).create().startCommand(0, 1).get();
        assertTrue(shadowOf(withoutSensor).isStoppedBySelf());
        assertNull(shadowOf(withoutSensor).getLastForegroundNotification());
        assertFalse(StepCounterService.isIsServiceRunning());
    }

    @Test
    public void withoutPermissionExplainsAsksAndStartsOnGrant() throws Exception {
        stepSensor();
        open();
        callNative(web, "stepCount", null);
        // Confirming the explanation dialog requests the permission with code 99109.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertEquals(99109, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertNull(shadowOf(app).peekNextStartedService());
        // The results are delivered by hand: -1 is PERMISSION_DENIED and starts nothing, while 0
        // is PERMISSION_GRANTED and starts the service.
        activity.onRequestPermissionsResult(99109, RECOGNITION, new int[]{-1});
        assertNull(shadowOf(app).peekNextStartedService());
        activity.onRequestPermissionsResult(99109, RECOGNITION, new int[]{0});
        assertEquals("权限已授予", ShadowToast.getTextOfLatestToast());
        startedService();
    }
}
