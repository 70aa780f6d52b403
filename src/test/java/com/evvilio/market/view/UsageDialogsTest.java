/*
 * Builds AppUsageDialog and NewAUDialog from only an activity, shows each, and taps its agree
 * button to check that it shows and that agreeing dismisses it.
 */
package com.evvilio.market.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.evvilio.market.AppTestBase;
import com.evvilio.market.R;
import com.evvilio.market.v2.view.NewAUDialog;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The usage dialogs made with only a context: the activity is that context. */
public class UsageDialogsTest extends AppTestBase {

    @Test
    public void oneArgumentDialogsShowAndAgree() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Both dialog types use the tv_agree id, which lets a single loop drive them through the
        // same steps.
        for (Dialog dialog : new Dialog[]{new AppUsageDialog(activity), new NewAUDialog(activity)}) {
            dialog.show();
            assertTrue(dialog.isShowing());
            dialog.findViewById(R.id.tv_agree).performClick();
            assertFalse(dialog.isShowing());
        }
    }
}
