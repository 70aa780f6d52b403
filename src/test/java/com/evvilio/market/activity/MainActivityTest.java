/*
 * Tests MainActivity's web bridge and the small handlers the page calls through it: app version,
 * logout, device id, the permission and notification screens, login events, the back key and the
 * page's file input. Most tests call open first, because handlers answer properly only after the
 * first page finish. The file input checks are static so that OtherWebActivityTest can run the
 * same steps on its own activity with its own request codes.
 */
package com.evvilio.market.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;


import com.evvilio.market.AppTestBase;
import com.evvilio.market.MarketApp;
import com.evvilio.market.R;
import com.evvilio.market.utils.DeviceUtil;
import com.evvilio.market.utils.ParamsUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The main page, its bridge and the small bridge calls. */
public class MainActivityTest extends AppTestBase {
    private MainActivity activity;
    private WebView web;

    /**
     * finishPage matters here: before it, handler calls get only a placeholder answer, as the
     * first test shows.
     */
    private void open() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        web = activity.findViewById(R.id.main_web_view);
        finishPage(web);
    }

    @Test
    public void pageLoadsAndFirstFinishRegistersHandlersAndSendsQueue() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        web = activity.findViewById(R.id.main_web_view);
        assertEquals(MarketApp.host, shadowOf(web).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        // Before the first finish, the call is answered with a toast and nothing is sent to the
        // page; the reply waits in a queue.
        callNative(web, "appVersion", null);
        assertEquals("ObjC Received message from JS:null", ShadowToast.getTextOfLatestToast());
        assertTrue(sentToPage(web).isEmpty());
        finishPage(web);
        // The first finish sends the queued placeholder reply and swaps the loading view for the
        // main view.
        assertEquals("Response for message from ObjC!", response(web, "appVersion"));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_loading_page).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_main_page).getVisibility());
        // A second finish injects the bridge script again, and from then on appVersion answers
        // with the version and package joined by &.
        finishPage(web);
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("window.WebViewJavascriptBridge = {"));
        callNative(web, "appVersion", null);
        assertEquals("1.0.0&com.evvilio.market", response(web, "appVersion"));
    }

    @Test
    public void bridgeIgnoresBadMessagesAndAnswersOnlyWithCallback() throws Exception {
        open();
        int sent = sentToPage(web).size();
        // Three messages that must get no answer and start nothing: text that is not JSON, a
        // handler call without a callback, and otherWebView with data that is not a JSON object.
        bridge(web).send("not json");
        bridge(web).send("{\"handlerName\":\"appVersion\"}");
        callNative(web, "otherWebView", "/plain");
        // Runs posted work so that a late answer or a started activity would be caught by the
        // checks below.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(sent, sentToPage(web).size());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backGoesBackInPageThenTwoBacksWithinTwoSecondsExit() {
        open();
        shadowOf(web).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        shadowOf(web).setCanGoBack(false);
        // Three seconds with no back press, so the next press counts as a first press and only
        // shows the exit toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        activity.onBackPressed();
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        // 2100 ms is past the two-second window, so this press shows the toast again instead of
        // exiting; the next press comes 1900 ms later, inside the window, and finishes the
        // activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void logoutClearsToken() throws Exception {
        open();
        ParamsUtils.setString("APP_TOKEN", "token-1");
        callNative(web, "logout", null);
        assertEquals("", ParamsUtils.getString("APP_TOKEN"));
    }

    @Test
    public void equipmentParamAnswersDeviceId() throws Exception {
        open();
        callNative(web, "equipmentParam", null);
        // The answer is a JSON string whose uuid field must be the non-empty id that
        // DeviceUtil.getDeviceId gives for this activity.
        String uuid = new JSONObject((String) response(web, "equipmentParam")).getString("uuid");
        assertFalse(uuid.isEmpty());
        assertEquals(DeviceUtil.getDeviceId(activity), uuid);
    }

    @Test
    public void systemPermissionOpensPermissionScreen() throws Exception {
        open();
        callNative(web, "systemPermission", null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), intent.getComponent().getClassName());
        // Only the camera is granted, so the camera row shows its granted label and the contact
        // row shows the go-to-settings label; clicking the contact row opens this app's details
        // settings.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class, intent).setup().get();
        assertEquals("已开启", ((android.widget.TextView) screen.findViewById(R.id.camera_set)).getText().toString());
        assertEquals("去设置", ((android.widget.TextView) screen.findViewById(R.id.contact_set)).getText().toString());
        screen.findViewById(R.id.contact_set).performClick();
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.evvilio.market", settings.getDataString());
        screen.findViewById(R.id.iv_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void notificationCheckAnswersYesOrNoAndOpenShowsSettings() throws Exception {
        open();
        callNative(web, "callCheckAppNotification", null);
        // The check answers through a separate isAppOpenNotification message: Y while
        // notifications are enabled, N once the manager reports them off.
        assertEquals("Y", lastCallback(web, "isAppOpenNotification"));
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(manager).setNotificationsEnabled(false);
        callNative(web, "callCheckAppNotification", null);
        assertEquals("N", lastCallback(web, "isAppOpenNotification"));
        callNative(web, "callOpenAppNotification", null);
        // The notification settings screen is started from the application context, so the
        // application's shadow holds the intent.
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals("com.evvilio.market", settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void loginEventsReachThePageUntilDestroyed() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        web = activity.findViewById(R.id.main_web_view);
        finishPage(web);
        callNative(web, "oneKeyLogin", null);
        // oneKeyLogin reports ts_login to the page and starts LoginActivity.
        assertEquals("{\"event_key\":\"ts_login\"}", lastCallback(web, "jiguan_point_event"));
        Intent login = shadowOf(activity).getNextStartedActivity();
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        screen.findViewById(R.id.rb_agree).performClick();
        ((android.widget.EditText) screen.findViewById(R.id.et_phone_number)).setText("13800000000");
        ((android.widget.EditText) screen.findViewById(R.id.et_vaild_code)).setText("1234");
        // The login click sends ts_login_button to the still-living main page; waiting for a toast
        // gives the login's background work time to run first.
        screen.findViewById(R.id.tv_login).performClick();
        await(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("{\"event_key\":\"ts_login_button\"}", lastCallback(web, "jiguan_point_event"));
        // After destroy, an event posted on the default EventBus must no longer reach the page, so
        // the last event stays ts_login_button.
        controller.pause().stop().destroy();
        EventBus.getDefault().post("ts_after");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("{\"event_key\":\"ts_login_button\"}", lastCallback(web, "jiguan_point_event"));
    }

    /**
     * The camera first, then the three media-read permissions; index 3 is the selected-photos
     * permission, which is granted on its own below.
     */
    static final String[] MEDIA = {"android.permission.CAMERA", "android.permission.READ_MEDIA_IMAGES",
            "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"};

    /** The page's file input: its accept type and capture flag, and what the page got back. */
    static final class Chooser extends WebChromeClient.FileChooserParams implements ValueCallback<Uri[]> {
        final String type;
        final boolean capture;
        boolean answered;
        Uri[] uris;

        Chooser(WebView web, String type, boolean capture) {
            this.type = type;
            this.capture = capture;
            shadowOf(web).getWebChromeClient().onShowFileChooser(web, this, this);
            shadowOf(Looper.getMainLooper()).idle();
        }

        @Override public void onReceiveValue(Uri[] value) { answered = true; uris = value; }
        /**
         * Only the mode, accept type and capture flag carry values; the other getters return null.
         */
        @Override public int getMode() { return MODE_OPEN; }
        @Override public String[] getAcceptTypes() { return new String[] {type}; }
        @Override public boolean isCaptureEnabled() { return capture; }
        @Override public CharSequence getTitle() { return null; }
        @Override public String getFilenameHint() { return null; }
        @Override public Intent createIntent() { return null; }
    }

    static void fileInputAnswersCameraGalleryAndCancel(Activity page, WebView web) throws Exception {
        // All media permissions are granted up front, so each chooser goes straight to its intent
        // without a dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MEDIA);
        Chooser camera = new Chooser(web, "image/*", true);
        // An image type with capture on opens the camera, which writes to a fileprovider Uri
        // passed in EXTRA_OUTPUT.
        Intent capture = shadowOf(page).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.evvilio.market.fileprovider", output.getAuthority());
        // The camera result has no data, so the page's answer is the EXTRA_OUTPUT Uri given when
        // the camera was started.
        shadowOf(page).receiveResult(capture, Activity.RESULT_OK, null);
        assertArrayEquals(new Uri[] {output}, camera.uris);
        // An image type without capture picks from the gallery; another type such as
        // application/pdf uses GET_CONTENT, and cancelling that answers null.
        Chooser gallery = new Chooser(web, "image/png", false);
        Intent pick = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        Uri picked = Uri.parse("content://media/external/images/media/5");
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[] {picked}, gallery.uris);
        Chooser file = new Chooser(web, "application/pdf", false);
        Intent content = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, content.getAction());
        shadowOf(page).receiveResult(content, Activity.RESULT_CANCELED, null);
        assertTrue(file.answered);
        assertNull(file.uris);
    }

    /**
     * Walks the permission dialog path without permissions: cancel, deny, the shortcut to settings
     * after a denial, and a later grant for video. requestCode is the code the activity asks with
     * for the camera; video uses requestCode + 3, for example 99103 + 3 = 99106.
     */
    static void fileInputDenialAnswersNull(Activity page, WebView web, int requestCode) {
        Chooser cancelled = new Chooser(web, "image/*", true);
        // Cancel in the app's own dialog answers null at once, without asking the system.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(cancelled.answered);
        assertNull(cancelled.uris);
        Chooser denied = new Chooser(web, "image/*", true);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertEquals(requestCode, shadowOf(page).getLastRequestedPermission().requestCode);
        // -1 is PackageManager.PERMISSION_DENIED, and the page is answered null.
        page.onRequestPermissionsResult(requestCode, new String[] {"android.permission.CAMERA"}, new int[] {-1});
        assertTrue(denied.answered);
        assertNull(denied.uris);
        // After a denial, the next camera chooser is answered null at once and the dialog offers
        // settings instead of a new request.
        Chooser again = new Chooser(web, "image/*", true);
        assertTrue(again.answered);
        assertEquals("去设置", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(page).getNextStartedActivity().getAction());
        // The video chooser stays unanswered after the grant, since it waits for the picker's
        // result.
        Chooser granted = new Chooser(web, "video/mp4", false);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MEDIA);
        page.onRequestPermissionsResult(requestCode + 3, MEDIA, new int[] {0, 0, 0});
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, shadowOf(page).getNextStartedActivity().getData());
        assertFalse(granted.answered);
    }

    /** Android 14's "selected photos only" answer is enough to pick an image, when given and after. */
    static void fileInputWithSelectedPhotosOpensGallery(Activity page, WebView web, int requestCode) {
        new Chooser(web, "image/png", false);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MEDIA[3]);
        page.onRequestPermissionsResult(requestCode, new String[] {MEDIA[1], MEDIA[2], MEDIA[3]}, new int[] {-1, -1, 0});
        assertEquals(Intent.ACTION_PICK, shadowOf(page).getNextStartedActivity().getAction());
        new Chooser(web, "image/png", false);
        assertEquals(Intent.ACTION_PICK, shadowOf(page).getNextStartedActivity().getAction());
    }

    @Test
    public void fileInputWithSelectedPhotosOnly() {
        open();
        // 99105 is the request code the main page uses for this gallery request;
        // OtherWebActivityTest passes its own code.
        fileInputWithSelectedPhotosOpensGallery(activity, web, 99105);
    }

    @Test
    public void fileInputCameraGalleryAndCancel() throws Exception {
        open();
        fileInputAnswersCameraGalleryAndCancel(activity, web);
    }

    @Test
    public void fileInputDeniedAnswersNull() {
        open();
        fileInputDenialAnswersNull(activity, web, 99103);
    }
}
