package com.evvilio.market.drama.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.evvilio.market.AppTestBase;
import com.evvilio.market.R;
import com.evvilio.market.activity.MainActivity;
import com.evvilio.market.utils.ParamsUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Job 19: short dramas, the feed with its reward task. */
public class DramaActivityTest extends AppTestBase {

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void shortVideoOpensFeedWithRewardTask() throws Exception {
        System.out.println("clock scale=" + android.animation.ValueAnimator.getDurationScale() + " up=" + android.os.SystemClock.uptimeMillis() + " anim=" + android.view.animation.AnimationUtils.currentAnimationTimeMillis());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("clockA " + android.os.SystemClock.uptimeMillis());
        WebView web = main.findViewById(R.id.main_web_view);
        finishPage(web);
        callNative(web, "shortVideo", null);
        System.out.println("clockB " + android.os.SystemClock.uptimeMillis());
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DramaActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<DramaActivity> controller = Robolectric.buildActivity(DramaActivity.class, intent).setup();
        DramaActivity drama = controller.get();
        System.out.println("clockC " + android.os.SystemClock.uptimeMillis() + " " + text(drama, R.id.tv_plan_desc));
        for (int i = 0; i < 100 && !text(drama, R.id.tv_plan_desc).equals("看视频30秒"); i++) { idle(50); System.out.println("step " + android.os.SystemClock.uptimeMillis()); Thread.sleep(20); }
        for (int i = 0; i < 5; i++) { idle(50); System.out.println("step2 " + android.os.SystemClock.uptimeMillis() + " " + text(drama, R.id.ct_plan_reward)); }
        System.out.println("clock2 scale=" + android.animation.ValueAnimator.getDurationScale() + " up=" + android.os.SystemClock.uptimeMillis() + " anim=" + android.view.animation.AnimationUtils.currentAnimationTimeMillis());
        for (int i = 0; i < 12; i++) { idle(1000); System.out.println("ring " + i + " " + text(drama, R.id.ct_plan_reward) + " " + text(drama, R.id.tv_plan_desc)); }
        controller.pause();
        idle(10000);
        System.out.println("ring paused " + text(drama, R.id.ct_plan_reward));
        controller.resume();
        idle(5000);
        System.out.println("ring resumed " + text(drama, R.id.ct_plan_reward));
        ViewGroup feed = (ViewGroup) ((ViewGroup) drama.findViewById(R.id.drama_container)).getChildAt(0);
        feed.getChildAt(0).performClick();
        idle(100);
        System.out.println("detail " + ((TextView) ((ViewGroup) ((ViewGroup) drama.findViewById(R.id.drama_container)).getChildAt(0)).getChildAt(0)).getText());
        idle(5000);
        System.out.println("ring detail " + text(drama, R.id.ct_plan_reward));
        idle(10000);
        await(() -> text(drama, R.id.ct_plan_reward).equals("+10"));
    }
}
