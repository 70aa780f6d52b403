/*
 * Draws a circular countdown around a centred number. A linear animator sweeps currentAngle from 0
 * to 360 over the given duration, and each frame updates the seconds text and redraws. onDraw
 * paints the elapsed arc gray and the remaining arc red, both starting from the top, with a dot
 * where they meet. Completion reaches the PlanWorkListener only if the run was not cancelled;
 * pausing and resuming act on the same animator.
 */
package com.evvilio.market.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.evvilio.market.ad.listener.PlanWorkListener;

public class CDBorderTextView extends AppCompatTextView {

    // 边框宽度 / 端点圆点半径（px）
    private final float stroke = 8f;
    private final float dotRadius = 10f;

    private final Paint redPaint   = new Paint(Paint.ANTI_ALIAS_FLAG);   // 红色：剩余部分
    private final Paint grayPaint  = new Paint(Paint.ANTI_ALIAS_FLAG);   // 灰色：已走过部分
    private final Paint dotPaint   = new Paint(Paint.ANTI_ALIAS_FLAG);   // 端点圆点
    /**
     * Bounds of both arcs, set in onSizeChanged.
     */
    private final RectF oval       = new RectF();

    // 动画参数
    private ValueAnimator animator;
    private long  totalMs = 5000;
    private float currentAngle = 0;
    private float cx, cy, radius;

    /**
     * Set by the animator's cancel callback, cleared at each start and read in onAnimationEnd.
     */
    private boolean mAnimCancel = false;

    public CDBorderTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // 红色画笔（剩余部分）
        redPaint.setStyle(Paint.Style.STROKE);
        redPaint.setStrokeWidth(stroke);
        redPaint.setColor(0xFFFB4545);

        // 灰色画笔（已走过部分）
        grayPaint.setStyle(Paint.Style.STROKE);
        grayPaint.setStrokeWidth(stroke);
        grayPaint.setColor(0xFFCCCCCC);

        // 红色端点圆点
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(0xFFFF0000);

        setPadding(0,0,0,0);
        setTextColor(0xFFFF0000);
        setTextSize(20f);
        setGravity(Gravity.CENTER);
        setText("");
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        cx = w / 2f;
        cy = h / 2f;
        // The dot radius is inset by the full stroke, while the arcs are inset by dp(3) plus half
        // a stroke. For a 200 px square at density 2, the dot circle has radius 92 and the arc
        // radius is 100 - 10 = 90.
        radius = Math.min(w, h) / 2f - stroke;
        float inset = dp(3) + stroke / 2;
        oval.set(inset, inset, w - inset, h - inset);
    }

    private float dp(int v) {
        // Converts dp to pixels using the display density, e.g. 3 dp at density 2.0 gives 6 px.
        return v * getResources().getDisplayMetrics().density;
    }

    /**
     * planListener is called with no null check when a run finishes uncancelled, so it must not be
     * null.
     */
    public void start(long ms, PlanWorkListener planListener) {
        totalMs = ms;
        // The old countdown is cancelled before the flag is cleared, so its cancel does not stop
        // this one from reporting completion.
        if (animator != null) animator.cancel();
        mAnimCancel = false;
        animator = ValueAnimator.ofFloat(0, 360);
        animator.setDuration(ms);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(anim -> {
            currentAngle = (float) anim.getAnimatedValue();
            // Rounds the remaining seconds up. With 5000 ms, the start shows "5", 1200 ms played
            // leaves 3800, which shows "4"; at the end, 0 left shows "0".
            long rem = totalMs - anim.getCurrentPlayTime();
            setText(String.valueOf((rem + 999) / 1000));
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // cancel() makes the animator call onAnimationCancel before onAnimationEnd, so for
                // a stopped run the flag is already set by the time this runs.
                if (!mAnimCancel) {
                    planListener.onPlanComplete();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                mAnimCancel = true;
                super.onAnimationCancel(animation);
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 角度 0~360，从正上方（-90°）开始
        // 灰色部分：从-90°到 -90+currentAngle
        canvas.drawArc(oval, -90f, currentAngle, false, grayPaint);
        // 红色部分：从 -90+currentAngle 到 270°
        canvas.drawArc(oval, -90f + currentAngle, 360f - currentAngle, false, redPaint);
        // 进度端点圆点
        double rad = Math.toRadians(currentAngle - 90f);
        // The dot sits currentAngle degrees clockwise from the top; at 90 the angle in radians is
        // 0, which puts it at (cx + radius, cy), on the right side.
        canvas.drawCircle((float) (cx + radius * Math.cos(rad)), (float) (cy + radius * Math.sin(rad)),
                dotRadius, dotPaint);
    }

    public void stopCountdown(){
        // Cancelling sets mAnimCancel, so the listener is not told the countdown completed.
        if(animator!=null)animator.cancel();
    }
    public void pauseCountdown(){
        // Pausing keeps the play time, so restartCountdown resumes from the same angle instead of
        // starting over.
        if(animator!=null)animator.pause();
    }
    public void restartCountdown(){
        if(animator!=null)animator.resume();
    }
}
