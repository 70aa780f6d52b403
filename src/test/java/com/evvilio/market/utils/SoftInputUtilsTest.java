/*
 * Drives attachSoftInput with a view whose visible frame the test controls. The view is laid out
 * three times, and each callback is collected as a string of its shown flag and height.
 */
package com.evvilio.market.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;
import android.view.View;

import com.evvilio.market.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** attachSoftInput reports the keyboard from the window's visible frame on each layout pass. */
public class SoftInputUtilsTest extends AppTestBase {
    /**
     * The anonymous view below reads this shared frame, so changing its bottom between layouts is
     * how the test simulates the keyboard covering part of the window.
     */
    private final Rect frame = new Rect(0, 0, 1080, 2000);

    /**
     * forceLayout marks the view dirty so that measure and layout really run again, giving each
     * changed frame a fresh layout pass to be reported from.
     */
    private static void layOut(View root) {
        root.forceLayout();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2000);
    }

    @Test
    public void keyboardOpeningAndClosingAreReported() {
        View root = new View(RuntimeEnvironment.getApplication()) {
            @Override
            public void getWindowVisibleDisplayFrame(Rect outRect) {
                outRect.set(frame);
            }
        };
        List<String> changes = new ArrayList<>();
        new SoftInputUtils().attachSoftInput(root, (isShow, height) -> changes.add(isShow + " " + height));
        layOut(root);
        frame.bottom = 1100;
        layOut(root);
        frame.bottom = 2000;
        layOut(root);
        // The first layout at full height reports nothing. Dropping the bottom to 1100 gives a
        // keyboard of 2000 - 1100 = 900 pixels, and restoring it to 2000 reports the close with
        // height 0.
        assertEquals(Arrays.asList("true 900", "false 0"), changes);
    }
}
