/*
 * Checks on a freshly set-up activity that gallery writes are reported as allowed, and that asking
 * for the write permission starts no runtime permission request.
 */
package com.evvilio.market.utils;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.evvilio.market.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Saving to the gallery goes through MediaStore, which needs no grant from API 29 up (the tests run on 35). */
public class PermissionUtilsTest extends AppTestBase {

    @Test
    public void galleryWriteNeedsNoGrant() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(PermissionUtils.canWriteGallery(activity));
        PermissionUtils.requestWriteGallery(activity);
        // A null last request means requestWriteGallery asked the system for nothing, so no grant
        // dialog would appear.
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }
}
