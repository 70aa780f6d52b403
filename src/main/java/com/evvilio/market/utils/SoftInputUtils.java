/*
 * Watches layout changes on the root view to tell a listener when the on-screen keyboard opens or
 * closes, giving its height on opening. A flag keeps the callback to real transitions.
 */
package com.evvilio.market.utils;

import android.graphics.Rect;
import android.view.View;

public class SoftInputUtils {
    public interface ISoftInputChanged{
        void onChanged(boolean isShow,int height);
    }
    private int softInputHeight = 0;
    private boolean isSoftInputShowing = false;

    public void attachSoftInput(View v,ISoftInputChanged isoft){
        View rootView = v.getRootView();
        rootView.addOnLayoutChangeListener((view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);
            // This difference between the root height and the visible frame bottom is passed as
            // the height on opening.
            int heightDiff = rootView.getHeight() - r.bottom;
            // The 500 px threshold separates the keyboard from smaller insets: with a root height
            // of 2000 and a visible bottom of 1200, the difference of 800 counts as open and 800
            // is reported.
            if (heightDiff > 500) { // 软键盘打开
                // Layout passes repeat while the keyboard stays up, so the flag stops duplicate
                // callbacks. Closing always reports 0.
                if (!isSoftInputShowing) {
                    isSoftInputShowing = true;
                    softInputHeight = heightDiff;
                    isoft.onChanged(true,heightDiff);
                }
            } else { // 软键盘关闭
                if (isSoftInputShowing) {
                    isSoftInputShowing = false;
                    isoft.onChanged(false,0);
                }
            }
        });
    }
}
