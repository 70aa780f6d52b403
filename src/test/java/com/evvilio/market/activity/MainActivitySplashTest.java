/*
 * Checks when the splash ad comes back as the app returns to the foreground. After a long absence
 * it shows again, after a short one the update check and full screen run instead, and after a
 * payment app it is skipped once. awayFor drives the activity through pause, stop, restart and
 * resume while idle moves the main looper's clock, and it rewrites MarketApp's miss time to fake
 * how long the app was away. The reset in freshProcessLifecycle must run first so that
 * ProcessLifecycleOwner reports this test's moves to the background and back.
 */
package com.evvilio.market.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.evvilio.market.AppTestBase;
import com.evvilio.market.MarketApp;

import androidx.lifecycle.ProcessLifecycleOwner;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

/** The splash ad when the app comes back from the background. */
public class MainActivitySplashTest extends AppTestBase {
    private static final String SPLASH = "AD 887000001";

    /** A fresh process: ProcessLifecycleOwner (a static that outlives each test's Application) watches this one. */
    @Before
    public void freshProcessLifecycle() throws Exception {
        // Setting the counters to 0 and both sent flags to true makes the owner look fully
        // stopped, so this test's first start counts as coming to the foreground; the fields are
        // reached by name through reflection.
        ProcessLifecycleOwner.init$lifecycle_process_release(RuntimeEnvironment.getApplication());
        for (String name : new String[]{"startedCounter", "resumedCounter", "pauseSent", "stopSent"}) {
            Field field = ProcessLifecycleOwner.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(ProcessLifecycleOwner.get(), name.endsWith("Sent") ? (Object) true : (Object) 0);
        }
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** First start shows the splash; the page goes to the background, left that long ago (wall clock), and comes back. */
    private static MainPage awayFor(Duration away) {
        MainPage page = new MainPage();
        View content = page.activity.findViewById(android.R.id.content);
        assertNotNull(MainPage.find(content, SPLASH));
        idle(Duration.ofMillis(3100));
        assertNull(MainPage.find(content, SPLASH));
        page.controller.pause().stop();
        // ProcessLifecycleOwner sends its stop after a short delay, so the clock is moved past
        // that delay before the background flag is checked.
        idle(Duration.ofSeconds(1));
        assertTrue(MarketApp.getInstance().isProcessFromBackground());
        long missTime = MarketApp.getInstance().getAppMissTime();
        assertTrue(missTime > 0);
        // Moves the recorded leave time back by the given absence, for example 6 minutes = 360000
        // ms earlier, so the resume measures that much time away.
        MarketApp.getInstance().setAppMissTime(missTime - away.toMillis());
        page.controller.restart().resume();
        assertFalse(MarketApp.getInstance().isProcessFromBackground());
        return page;
    }

    @Test
    public void longAwayShowsTheSplashAgain() {
        MainPage page = awayFor(Duration.ofMinutes(6));
        View content = page.activity.findViewById(android.R.id.content);
        await(() -> MainPage.find(content, SPLASH) != null);
    }

    /** Away under gm_start_screen's repeatMinute: no splash, the update check and full screen run. */
    @Test
    public void shortAwayGoesToTheUpdateCheck() {
        MainPage page = awayFor(Duration.ofMinutes(1));
        View decor = page.activity.getWindow().getDecorView();
        // The full-screen step has run once all bits of 1280 are set in the decor's system UI
        // flags.
        await(() -> (decor.getSystemUiVisibility() & 1280) == 1280);
        assertNull(MainPage.find(decor, SPLASH));
    }

    /** Back from a payment app: the splash is skipped once and the flag cleared. */
    @Test
    public void returnFromPaymentSkipsTheSplashOnce() {
        MainPage page = new MainPage();
        View decor = page.activity.getWindow().getDecorView();
        idle(Duration.ofMillis(3100));
        page.call("alipayClient", "{\"orderStr\":\"S1\",\"cashierId\":\"ALIPAY\",\"returnUrl\":\"r\"}");
        await(() -> page.last("payClient") != null);
        page.controller.pause().stop();
        // A real 6-minute absence on the looper's clock, as long as the one that brings the splash
        // back in longAwayShowsTheSplashAgain; here the payment flag still prevents the splash.
        idle(Duration.ofMinutes(6));
        page.controller.restart().resume();
        assertFalse(MarketApp.isFromPaymentApp());
        assertEquals(1280, decor.getSystemUiVisibility() & 1280);
        idle(Duration.ofSeconds(1));
        assertNull(MainPage.find(decor, SPLASH));
    }
}
