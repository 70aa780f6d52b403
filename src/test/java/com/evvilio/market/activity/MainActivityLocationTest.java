/*
 * Walks getLocationInfo through Android's location permission flow. The first request shows an
 * explanation dialog, and only its OK button makes the system request, with code 99101. Once fine
 * location is granted, the activity listens for a location and answers the page with latitude and
 * longitude as text. A denial answers with empty strings and is remembered under
 * PERMISSION_DEIND_99101, so the next request opens a dialog that leads to the app's settings
 * instead of asking again. Repeated requests share one location listener, which the activity
 * removes when it is destroyed.
 */
package com.evvilio.market.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.evvilio.market.AppTestBase;
import com.evvilio.market.R;
import com.evvilio.market.utils.ParamsUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

/** getLocationInfo through the location permission flow. */
public class MainActivityLocationTest extends AppTestBase {
    /**
     * The only permission requested; the test compares each request to this exact array.
     */
    private static final String[] FINE = {Manifest.permission.ACCESS_FINE_LOCATION};
    private MainActivity activity;
    private WebView web;

    private void open() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        web = activity.findViewById(R.id.main_web_view);
        finishPage(web);
    }

    private String simulate(double latitude, double longitude) throws Exception {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // Pushing a fix into the shadow reaches the listener that was registered after permission
        // was granted.
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject answer = new JSONObject(lastCallback(web, "getLocationInfo"));
        // The app formats each coordinate with six decimals, so 31.2304 comes back as "31.230400".
        return answer.getString("latitude") + "," + answer.getString("longitude");
    }

    @Test
    public void firstRequestExplainsThenAsksThenAnswersLocation() throws Exception {
        open();
        callNative(web, "getLocationInfo", null);
        Dialog explanation = ShadowDialog.getLatestDialog();
        // The explanation dialog's title is the permission_location string.
        assertEquals(activity.getString(R.string.permission_location), ((TextView) explanation.findViewById(R.id.tv_title)).getText().toString());
        explanation.findViewById(R.id.tv_ok).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(99101, request.requestCode);
        assertArrayEquals(FINE, request.requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(FINE);
        // Grant results use 0, which is PackageManager.PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(99101, FINE, new int[]{0});
        assertEquals("31.230400,121.473700", simulate(31.2304, 121.4737));

        callNative(web, "getLocationInfo", null);
        // Once permission is granted, a second request shows no new dialog; the latest dialog is
        // still the explanation.
        assertSame(explanation, ShadowDialog.getLatestDialog());
        assertEquals("22.543100,114.057900", simulate(22.5431, 114.0579));
    }

    @Test
    public void unansweredRequestsKeepOneListenerUntilDestroy() throws Exception {
        // Permission is granted up front, so both requests go straight to registering for updates.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(FINE);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        web = activity.findViewById(R.id.main_web_view);
        finishPage(web);
        callNative(web, "getLocationInfo", null);
        callNative(web, "getLocationInfo", null);
        ShadowLocationManager locations = shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE));
        // Two unanswered requests still register only one listener.
        assertEquals(1, locations.getLocationUpdateListeners().size());
        controller.pause().stop().destroy();
        // Destroying the activity unregisters that listener.
        assertTrue(locations.getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void denialAnswersEmptyAndIsRememberedSoNextRequestGoesToSettings() throws Exception {
        open();
        callNative(web, "getLocationInfo", null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // -1 is PackageManager.PERMISSION_DENIED.
        activity.onRequestPermissionsResult(99101, FINE, new int[]{-1});
        shadowOf(Looper.getMainLooper()).idle();
        // A denial still answers the page, with empty coordinates.
        assertEquals("{\"latitude\":\"\",\"longitude\":\"\"}", lastCallback(web, "getLocationInfo"));
        assertTrue(ParamsUtils.getBoolean("PERMISSION_DEIND_99101", false));

        callNative(web, "getLocationInfo", null);
        Dialog settings = ShadowDialog.getLatestDialog();
        assertEquals("去设置", ((TextView) settings.findViewById(R.id.tv_ok)).getText().toString());
        // The second request makes no new permission request; the last one recorded is still the
        // first.
        assertSame(asked, shadowOf(activity).getLastRequestedPermission());
        settings.findViewById(R.id.tv_ok).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The settings button opens this app's details page in the system settings.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", intent.getAction());
        assertEquals("package:com.evvilio.market", intent.getDataString());
    }
}
