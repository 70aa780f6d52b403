/*
 * Covers the launcher's start paths. On a first run the launcher shows AppUsageDialog. Agreeing
 * clears the APP_FIRST_RUN flag, loads configuration from the gateway into ParamsUtils and
 * ParamLoader, and moves on to MainActivity; refusing only finishes the launcher. Once the flag is
 * false, the dialog is skipped and the launcher goes straight on.
 */
package com.evvilio.market.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.evvilio.market.AppTestBase;
import com.evvilio.market.MarketApp;
import com.evvilio.market.R;
import com.evvilio.market.params.ParamLoader;
import com.evvilio.market.utils.ParamsUtils;
import com.evvilio.market.view.AppUsageDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The app's start from the launcher. */
public class LauncherActivityTest extends AppTestBase {

    @Test
    public void firstRunAgreeLoadsConfigAndOpensMain() {
        ActivityController<LauncherActivity> controller = Robolectric.buildActivity(LauncherActivity.class).setup();
        LauncherActivity activity = controller.get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AppUsageDialog);
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.tv_agree).performClick();
        // The agree tap writes the flag synchronously, before any network work completes.
        assertFalse(ParamsUtils.getBoolean("APP_FIRST_RUN", true));
        await(activity::isFinishing);
        // Config values arrive from the gateway asynchronously, so the test polls for them rather
        // than asserting right after the launcher finishes.
        await(() -> !ParamsUtils.getString("APP_TSYX").isEmpty() && !ParamsUtils.getString("HOTLINE_URL").isEmpty());
        assertTrue(activity.isFinishing());
        // The ad position id for each label comes from the same loaded configuration.
        assertEquals("887000001", ParamLoader.getPosIByLabel("gm_start_screen"));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refuseClosesTheApp() {
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_refuse).performClick();
        assertTrue(activity.isFinishing());
        // Refusing leaves the first-run flag set, so the dialog appears again on the next start.
        assertTrue(ParamsUtils.getBoolean("APP_FIRST_RUN", true));
    }

    @Test
    public void laterRunSkipsTheDialog() {
        MarketApp app = MarketApp.getInstance();
        assertEquals(app.getString(R.string.host_url), MarketApp.host);
        // H5Prefix is the company string followed by an underscore; lastCallback puts this prefix
        // before callback names.
        assertEquals(app.getString(R.string.company) + "_", MarketApp.H5Prefix);
        assertEquals(app.getResources().getBoolean(R.bool.is_open_gm_ad), MarketApp.isOpenGMAd());
        ParamsUtils.setBoolean("APP_FIRST_RUN", false);
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // No dialog is ever created in this test, so getLatestDialog returns null.
        assertNull(ShadowDialog.getLatestDialog());
        await(activity::isFinishing);
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }
}
