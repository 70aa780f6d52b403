package com.evvilio.market.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public class BitmapUtil {
    /**
     * The drawable's intrinsic size in dp as {width, height}. A missing resource, or one with no
     * intrinsic size (e.g. a plain colour), gives {0, 0}.
     */
    public static int[] getDrawableSize(Context context, int resId) {
        Drawable drawable;
        try {
            drawable = context.getResources().getDrawable(resId, context.getTheme());
        } catch (Resources.NotFoundException e) {
            return new int[]{0, 0};
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        if (width <= 0 || height <= 0) {
            return new int[]{0, 0};
        }
        float density = context.getResources().getDisplayMetrics().density;
        return new int[]{(int) (width / density + 0.5f), (int) (height / density + 0.5f)};
    }
}
