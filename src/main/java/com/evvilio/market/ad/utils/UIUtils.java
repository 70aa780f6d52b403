/*
 * Static view helpers used by the ad code: dp to pixel conversion from the context's screen
 * density, and detaching a view from its parent.
 */
package com.evvilio.market.ad.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class UIUtils {

    /**
     * Rounds half up, e.g. 320 dp at density 2.75 gives 880 px.
     */
    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5F);
    }

    /**
     * Detaches view from its parent so it can be added to another one; does nothing for a null or
     * unattached view.
     */
    public static void removeFromParent(View view) {
        // A parent that is not a ViewGroup, such as a window root, is skipped.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
