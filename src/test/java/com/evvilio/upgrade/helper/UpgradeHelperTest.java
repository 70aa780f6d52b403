/*
 * Tests the update check, reached from the page and from returning to the foreground. isUeedUpdate
 * answers Y or N to the page, and activeUpdate shows a dialog naming V1.1.0 whose update button
 * starts DownloadActivity. The foreground test zeroes the static lastClickTime in UpdateUtils and
 * moves the system clock, showing that the check runs once and runs again only after more than an
 * hour. Each case opens a fresh MainActivity through openPage and reads answers from that page.
 */
package com.evvilio.upgrade.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.evvilio.market.AppTestBase;
import com.evvilio.market.MarketApp;
import com.evvilio.market.activity.MainActivity;
import com.evvilio.market.utils.UpdateUtils;
import com.evvilio.upgrade.R;
import com.evvilio.upgrade.view.DownloadActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;

/** The update query and check (isUeedUpdate, activeUpdate, return to the foreground). */
public class UpgradeHelperTest extends AppTestBase {
    private ActivityController<MainActivity> controller;
    private WebView page;

    private void openPage() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        page = controller.get().findViewById(com.evvilio.market.R.id.main_web_view);
        finishPage(page);
    }

    /**
     * Wraps lastCallback so await's condition can poll it; null means the page has no answer yet.
     */
    private String updateAnswer() {
        try {
            return lastCallback(page, "isUeedUpdate");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Waits until more than shownBefore dialogs have been shown and checks that the newest names
     * the newer version, so a dialog from earlier in the test is not mistaken for it.
     */
    private Dialog awaitUpdateDialog(int shownBefore) {
        await(() -> ShadowDialog.getShownDialogs().size() > shownBefore);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("V1.1.0", ((TextView) dialog.findViewById(R.id.tv_new_version)).getText().toString());
        return dialog;
    }

    @Test
    public void isUeedUpdateAnswersYForNewerVersion() throws Exception {
        openPage();
        callNative(page, "isUeedUpdate", null);
        await(() -> updateAnswer() != null);
        assertEquals("Y", updateAnswer());
    }

    @Test
    public void activeUpdateShowsDialogThatOpensDownload() throws Exception {
        openPage();
        callNative(page, "activeUpdate", null);
        Dialog dialog = awaitUpdateDialog(0);
        dialog.findViewById(R.id.tv_update).performClick();
        assertFalse(dialog.isShowing());
        Intent download = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(DownloadActivity.class.getName(), download.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8765/download/app.apk", download.getStringExtra("url"));
    }

    @Test
    public void isUeedUpdateAnswersNWhenSameVersionQueryFailsOrAutoUpdateOff() throws Exception {
        openPage();
        // Raising the installed versionCode to 2 makes the app's version match the one served, so
        // the answer is N.
        shadowOf(controller.get().getPackageManager()).getInternalMutablePackageInfo(controller.get().getPackageName()).versionCode = 2;
        callNative(page, "isUeedUpdate", null);
        await(() -> updateAnswer() != null);
        assertEquals("N", updateAnswer());

        openPage();
        // Nothing listens on loopback port 1, so the query fails and the answer is N.
        MarketApp.host = "http://127.0.0.1:1/";
        callNative(page, "isUeedUpdate", null);
        await(() -> updateAnswer() != null);
        assertEquals("N", updateAnswer());

        openPage();
        // With auto-update turned off, idling the main looper once, rather than awaiting, is
        // enough for the N answer to be there.
        MarketApp.setmIsAutoUpdate(false);
        callNative(page, "isUeedUpdate", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("N", updateAnswer());
    }

    @Test
    public void returnToForegroundChecksAtMostOncePerHour() throws Exception {
        // Zeroing the static lastClickTime clears any time recorded by an earlier test.
        Field lastQuery = UpdateUtils.class.getDeclaredField("lastClickTime");
        lastQuery.setAccessible(true);
        lastQuery.setLong(null, 0);
        openPage();
        // The first check is not refused, although the clock is within an hour of boot.
        controller.pause().stop().restart().resume();
        Dialog dialog = awaitUpdateDialog(0);
        // Cancelling dismisses the dialog without starting the download.
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());

        // A second return within the hour must show no dialog; the sleep and idle give any
        // background check time to finish before the count is read.
        controller.pause().stop().restart().resume();
        Thread.sleep(800);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        // Moving the clock 61 minutes past the last check lets the next return show a second
        // dialog.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(61));
        controller.pause().stop().restart().resume();
        awaitUpdateDialog(1);
    }
}
