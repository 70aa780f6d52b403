/*
 * Runs CDBorderTextView countdowns on a set-up activity and advances the main looper's clock. The
 * tests check the first second the ring displays and that only the latest start's completion
 * callback fires.
 */
package com.evvilio.market.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.evvilio.market.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/** The task countdown ring. */
public class CDBorderTextViewTest extends AppTestBase {

    /** A five-second countdown shows 5 on its first frame, not 6. */
    @Test
    public void countdownStartsAtItsWholeSeconds() {
        // Pausing the choreographer stops frames from running on their own, so only the 20 ms
        // idled below moves the view; at that point 4980 of the 5000 ms remain, and the text must
        // read 5.
        ShadowChoreographer.setPaused(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CDBorderTextView view = new CDBorderTextView(activity, null);
        view.start(5000, () -> { });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertEquals("5", view.getText().toString());
    }

    /** A countdown started again while one runs reports its own end, the replaced one none. */
    @Test
    public void restartedCountdownStillCompletes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CDBorderTextView view = new CDBorderTextView(activity, null);
        // There is one completion counter per start, held in an array so the lambdas can change
        // it.
        int[] completed = new int[2];
        view.start(5000, () -> completed[0]++);
        view.start(5000, () -> completed[1]++);
        // Idling 5100 ms covers the second 5000 ms countdown with a margin, so its callback has
        // had time to run once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
        assertEquals(0, completed[0]);
        assertEquals(1, completed[1]);
    }
}
