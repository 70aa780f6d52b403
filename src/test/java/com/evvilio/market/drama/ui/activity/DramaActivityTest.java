/*
 * Drives the short-drama feed screen: DramaActivity is opened either from the main page's
 * shortVideo bridge call or directly, and the paused main looper is then advanced in 100 ms slices
 * so the reward countdown and task queries move forward. Before each test, setUp logs in a fresh
 * user against the gateway, so every test starts with its own task counts. The static helpers
 * text, idle, page and mainPage are also used by DramaRecordActivityTest. The tests check that the
 * countdown stops while paused, that a finished task shows +10, that five tasks exhaust the plan,
 * and that an uninitialised SDK blocks both entry points.
 */
package com.evvilio.market.drama.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.evvilio.market.AppTestBase;
import com.evvilio.market.MarketApp;
import com.evvilio.market.R;
import com.evvilio.market.activity.MainActivity;
import com.evvilio.market.activity.OtherWebActivity;
import com.evvilio.market.drama.DJXHolder;
import com.evvilio.market.utils.ParamsUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** Short dramas, the feed with its IN001/IN002 reward task. */
public class DramaActivityTest extends AppTestBase {

    /** Frames follow the clock (the countdown is an animator); each test has its own user for the task counts. */
    @Before
    public void setUp() throws Exception {
        // This must run before any activity is built, so that the animator created with the screen
        // is driven only by idleFor steps.
        ShadowChoreographer.setPaused(true);
        // This posts a BA008 login to the gateway; the nanoTime suffix makes each loginToken new,
        // and so each test's user.
        HttpURLConnection connection = (HttpURLConnection) new URL(MarketApp.host + "aixh/gateway").openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("{\"apiCode\":\"BA008\",\"clickLogin\":{\"loginToken\":\"drama" + System.nanoTime() + "\"}}").getBytes(StandardCharsets.UTF_8));
        }
        // A body without data.appToken throws JSONException here and fails setUp before the test
        // body runs.
        try (InputStream in = connection.getInputStream()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            ParamsUtils.setString("APP_TOKEN", new JSONObject(body).getJSONObject("data").getString("appToken"));
        }
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Time is advanced in 100 ms slices, so every frame and posted task in between runs in order.
     * ms is rounded up to whole slices: idle(30100) runs 301 slices, and idle(50) runs one.
     */
    static void idle(long ms) {
        for (long step = 0; step < ms; step += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * Callers fetch the page again after each tap, because the child in drama_container can change
     * when an entry is opened.
     */
    static ViewGroup page(DramaActivity drama) {
        return (ViewGroup) ((ViewGroup) drama.findViewById(R.id.drama_container)).getChildAt(0);
    }

    /**
     * The page is finished loading before any callNative is made on it.
     */
    static WebView mainPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView web = main.findViewById(R.id.main_web_view);
        finishPage(web);
        return web;
    }

    @Test
    public void shortVideoOpensFeedWithRewardTask() throws Exception {
        WebView web = mainPage();
        // Robolectric only records the started intent, so DramaActivity is built from it by hand
        // below.
        callNative(web, "shortVideo", null);
        Intent intent = shadowOf((Activity) web.getContext()).getNextStartedActivity();
        assertEquals(DramaActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<DramaActivity> controller = Robolectric.buildActivity(DramaActivity.class, intent).setup();
        DramaActivity drama = controller.get();
        await(() -> text(drama, R.id.tv_plan_desc).equals("看视频30秒"));
        // After 10 s the counter reads 21. Ten more seconds while paused leave it at 21, and 5 s
        // after resume it reads 16, so only resumed time counts.
        idle(10000);
        assertEquals("21", text(drama, R.id.ct_plan_reward));
        controller.pause();
        idle(10000);
        assertEquals("21", text(drama, R.id.ct_plan_reward));
        controller.resume();
        idle(5000);
        assertEquals("16", text(drama, R.id.ct_plan_reward));

        // Tapping the first entry opens episode 1 of 30; one 100 ms frame lays out its title.
        page(drama).getChildAt(0).performClick();
        idle(100);
        assertEquals("《归来》 第1集 / 共30集", ((TextView) page(drama).getChildAt(0)).getText().toString());
        // This uses up the rest of the 16-second counter, after which the finished task shows +10.
        idle(15000);
        await(() -> text(drama, R.id.ct_plan_reward).equals("+10"));
    }

    @Test
    public void quittingRightAfterARewardQueriesNoNewTask() throws Exception {
        ActivityController<DramaActivity> controller = Robolectric.buildActivity(DramaActivity.class).setup();
        DramaActivity drama = controller.get();
        // A plain number means the task query has returned and the countdown has started.
        await(() -> text(drama, R.id.ct_plan_reward).matches("\\d+"));
        // This is a full 30 s plus one frame, so the countdown completes.
        idle(30100);
        await(() -> text(drama, R.id.ct_plan_reward).equals("+10"));
        controller.pause().stop().destroy();
        // Clock time runs the delayed work, the real sleep lets network threads answer, and the
        // last slice delivers their results; +10 staying shown means no new task was applied after
        // destroy.
        idle(1100);
        Thread.sleep(500);
        idle(100);
        assertEquals("+10", text(drama, R.id.ct_plan_reward));
    }

    @Test
    public void noTaskLeftShowsExhaustedAndRewardLink() throws Exception {
        ActivityController<DramaActivity> controller = Robolectric.buildActivity(DramaActivity.class).setup();
        DramaActivity drama = controller.get();
        // Each of the five rounds waits for a fresh 30, runs it out and waits for +10; the query
        // after the fifth has no task left.
        for (int task = 0; task < 5; task++) {
            await(() -> text(drama, R.id.ct_plan_reward).equals("30"));
            idle(30100);
            await(() -> text(drama, R.id.ct_plan_reward).equals("+10"));
        }
        await(() -> text(drama, R.id.tv_plan_desc).equals("次数已耗尽"));
        assertEquals("请明日再来", text(drama, R.id.tv_plan_next));
        // 50 is five rewards of 10 each.
        assertEquals("50", text(drama, R.id.tv_point));
        assertEquals(View.GONE, drama.findViewById(R.id.ll_task).getVisibility());

        // With APP_REWARD_VIEW_PATH unset, the link starts nothing; once it is set, the same tap
        // opens OtherWebActivity with that path as toUrl.
        drama.findViewById(R.id.tv_view_reward).performClick();
        assertNull(shadowOf(drama).getNextStartedActivity());
        ParamsUtils.setString("APP_REWARD_VIEW_PATH", MarketApp.host + "reward/guide.htm");
        drama.findViewById(R.id.tv_view_reward).performClick();
        Intent reward = shadowOf(drama).getNextStartedActivity();
        assertEquals(OtherWebActivity.class.getName(), reward.getComponent().getClassName());
        assertEquals(MarketApp.host + "reward/guide.htm", reward.getStringExtra("toUrl"));

        drama.findViewById(R.id.iv_quit).performClick();
        assertTrue(drama.isFinishing());
    }

    @Test
    public void sdkNotStartedToastsOnEveryEntry() throws Exception {
        WebView web = mainPage();
        DJXHolder.INSTANCE.setInitsucc(false);
        callNative(web, "shortVideo", null);
        assertEquals("短剧SDK初始化失败", ShadowToast.getTextOfLatestToast());
        // Resetting here means the next assertion proves a second toast, not the first one again.
        ShadowToast.reset();
        callNative(web, "otherWebView", "{\"url\":\"/csj_history\"}");
        assertEquals("短剧SDK初始化失败", ShadowToast.getTextOfLatestToast());
        // Neither entry started an activity.
        assertNull(shadowOf((Activity) web.getContext()).getNextStartedActivity());
    }
}
