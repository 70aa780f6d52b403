package com.evvilio.market.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtils {
    private static final int WRITE_PERMISSION_REQUEST_ID = 99999120;

    public PermissionUtils() {
    }

    /**
     * From API 29 up no permission is checked and writing is reported as allowed (MediaStore needs
     * none). On 28 and below a runtime grant is required.
     */
    public static boolean canWriteGallery(Context context) {
        if (Build.VERSION.SDK_INT >= 29) {
            return true;
        } else {
            return ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * Nothing is requested from API 29 up, which matches canWriteGallery returning true there.
     */
    public static void requestWriteGallery(Activity activity) {
        if (Build.VERSION.SDK_INT <= 28) {
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, WRITE_PERMISSION_REQUEST_ID);
        }
    }

    /**
     * Only the first grant result is read. Any other request code, or an empty result array,
     * yields false.
     */
    public static boolean onResult(int requestCode, int[] grantResults) {
        boolean allow = false;
        switch (requestCode) {
            case WRITE_PERMISSION_REQUEST_ID: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    allow = true;
                }
                break;
            }

        }
        return allow;
    }
}
