// Stand-in for the ByteDance (Pangle/CSJ) ad SDK (not served here): shared parts of the placeholder
// ads, which are plain views labelled "AD <slot id>"; every callback is posted to the main looper.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

final class AdStandIn {
    static final int ERROR_EMPTY_CODE_ID = 40006;
    /** How long a placeholder video "plays" before it counts as complete. */
    static final long VIDEO_PLAY_MS = 3000;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdStandIn() {
    }

    static void post(Runnable action) {
        MAIN.post(action);
    }

    static void postDelayed(Runnable action, long delayMs) {
        MAIN.postDelayed(action, delayMs);
    }

    static void cancel(Runnable action) {
        MAIN.removeCallbacks(action);
    }

    static boolean isEmpty(String codeId) {
        return codeId == null || codeId.trim().length() == 0;
    }

    /** Runs action (posted) the first time view is attached to a window: the ad has been shown. */
    static void whenShown(View view, final Runnable action) {
        if (view.isAttachedToWindow()) {
            post(action);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                post(action);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * A placeholder ad: the label fills it, the control sits at its top right. Tapping the label
     * is an ad click, tapping the control closes or skips.
     */
    static FrameLayout adView(Context context, String codeId, String control, int background,
                              View.OnClickListener onClick, View.OnClickListener onControl) {
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(background);
        root.setClickable(true);
        TextView label = new TextView(context);
        label.setText("AD " + codeId);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.DKGRAY);
        label.setOnClickListener(onClick);
        root.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView controlView = new TextView(context);
        controlView.setText(control);
        controlView.setPadding(24, 12, 24, 12);
        controlView.setOnClickListener(onControl);
        root.addView(controlView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return root;
    }

    /** What a full-screen placeholder video reports. */
    interface VideoEvents {
        void show();

        void click();

        void complete();

        void skip();

        void close();
    }

    /**
     * A full-screen placeholder video over the activity's content: show → (after VIDEO_PLAY_MS)
     * complete, then the control reads "关闭" and closes; tapped earlier it reads "跳过" and skips.
     * Returns a Runnable that takes the video away without callbacks (destroy).
     */
    static Runnable showVideo(Activity activity, String codeId, final VideoEvents events) {
        final ViewGroup content = activity.findViewById(android.R.id.content);
        final boolean[] completed = {false};
        final FrameLayout[] holder = new FrameLayout[1];
        final Runnable complete = new Runnable() {
            @Override
            public void run() {
                if (holder[0].getParent() == null) return;
                completed[0] = true;
                ((TextView) holder[0].getChildAt(1)).setText("关闭");
                events.complete();
            }
        };
        holder[0] = adView(activity, codeId, "跳过", Color.LTGRAY, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                events.click();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel(complete);
                removeFromParent(holder[0]);
                if (completed[0]) {
                    events.close();
                } else {
                    events.skip();
                }
            }
        });
        content.addView(holder[0], new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        whenShown(holder[0], new Runnable() {
            @Override
            public void run() {
                events.show();
                postDelayed(complete, VIDEO_PLAY_MS);
            }
        });
        return new Runnable() {
            @Override
            public void run() {
                cancel(complete);
                removeFromParent(holder[0]);
            }
        };
    }
}
