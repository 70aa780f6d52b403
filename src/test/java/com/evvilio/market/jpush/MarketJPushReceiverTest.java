package com.evvilio.market.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.evvilio.market.AppTestBase;
import com.evvilio.market.R;
import com.evvilio.market.activity.LauncherActivity;
import com.evvilio.market.activity.MainActivity;
import com.evvilio.market.utils.ParamsUtils;

import cn.jpush.android.api.NotificationMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** A push notification or a call URI on the launcher reaches the page. */
public class MarketJPushReceiverTest extends AppTestBase {

    /**
     * Building from the given intent makes its extras available to MainActivity from creation on.
     */
    private static WebView openMain(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        WebView web = main.findViewById(R.id.main_web_view);
        finishPage(web);
        return web;
    }

    /**
     * The launcher finishes after starting the main screen; the recorded intent is returned, or
     * null if none was started.
     */
    private static Intent mainIntentFromLauncher(Intent intent) {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, intent).setup().get();
        await(launcher::isFinishing);
        return shadowOf(launcher).getNextStartedActivity();
    }

    @Test
    public void openedNotificationSendsPathToPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationMessage message = new NotificationMessage();
        message.notificationExtras = "{\"path\":\"/order/1\"}";
        // The receiver starts the activity from the application context, and Android requires
        // FLAG_ACTIVITY_NEW_TASK for that, as checked below.
        new MarketJPushReceiver().onNotifyMessageOpened(app, message);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        // The extras JSON reaches the page unchanged through the jiguan_path callback.
        assertEquals("{\"path\":\"/order/1\"}", lastCallback(openMain(intent), "jiguan_path"));
    }

    @Test
    public void callUriParamsAnsweredOnceThenEmpty() throws Exception {
        // With first run off, no consent dialog blocks the launcher from forwarding.
        ParamsUtils.setBoolean("APP_FIRST_RUN", false);
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("evvilio://market/call?page=shop&id=7"));
        view.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // This confirms the manifest routes the call scheme to LauncherActivity.
        assertEquals(LauncherActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(view, 0).activityInfo.name);
        WebView web = openMain(mainIntentFromLauncher(view));
        callNative(web, "callOpenAppWithParams", null);
        // The first call answers with the query string and the second with empty text, so the
        // parameters are used up.
        assertEquals("page=shop&id=7", response(web, "callOpenAppWithParams"));
        callNative(web, "callOpenAppWithParams", null);
        assertEquals("", response(web, "callOpenAppWithParams"));
    }

    @Test
    public void launcherPassesPushExtrasAndOnlyCallPathsAndTheNewestIntent() throws Exception {
        ParamsUtils.setBoolean("APP_FIRST_RUN", false);
        // Only the n_extras object of JMessageExtra is forwarded as MarketJPushReceiver_Extras.
        Intent push = new Intent().putExtra("JMessageExtra", "{\"n_extras\":{\"path\":\"/news\"}}");
        Intent main = mainIntentFromLauncher(push);
        assertEquals("{\"path\":\"/news\"}", main.getStringExtra("MarketJPushReceiver_Extras"));
        Intent other = new Intent(Intent.ACTION_VIEW, Uri.parse("evvilio://market/open?page=shop"));
        // An open path is not forwarded; only call URIs are.
        assertNull(mainIntentFromLauncher(other).getStringExtra("SchemeCallReceiver_Extras"));
        ParamsUtils.setBoolean("APP_FIRST_RUN", true);
        // This time the launcher is created with no URI, and newIntent supplies one while the
        // consent dialog is open. After agree, the forwarded id=9 comes from that newer intent.
        ActivityController<LauncherActivity> controller = Robolectric.buildActivity(LauncherActivity.class).setup();
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("evvilio://market/call?id=9")));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        await(controller.get()::isFinishing);
        assertEquals("id=9", shadowOf(controller.get()).getNextStartedActivity().getStringExtra("SchemeCallReceiver_Extras"));
    }
}
