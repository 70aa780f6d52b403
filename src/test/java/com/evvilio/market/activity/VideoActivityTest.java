/*
 * Opens the video feed from the main page's chnlAdv ks_video call and follows the reward task
 * shown over it. That covers the countdown, the +10 reward, the next item, and the no-task view
 * once the gateway's daily limit is used up. openFeed first logs in a new user through the
 * gateway, so task counts from earlier runs don't carry over. finishTask is called once per task,
 * in order, because the item it clicks is labelled with the task index.
 */
package com.evvilio.market.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evvilio.market.AppTestBase;
import com.evvilio.market.R;
import com.evvilio.market.online.LoginOpt;
import com.evvilio.market.online.PlanOpt;
import com.evvilio.market.utils.ParamsUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

/** chnlAdv ks_video opens the Kuaishou feed with the IN001/IN002 reward task. */
public class VideoActivityTest extends AppTestBase {
    private VideoActivity video;

    /** A user of its own (the gateway counts tasks per user and day), then the feed from the main page. */
    private MainPage openFeed() {
        // A random 8-digit tail, for example 139 + 00001234 = 13900001234, gives each run its own
        // user and so its own daily task count.
        String phone = "139" + String.format("%08d", new Random().nextInt(100000000));
        String[] token = new String[1];
        // Asks for a code, then logs in with the code the gateway last issued for this phone; the
        // token arrives on a callback, hence the wait.
        LoginOpt.getValidCode(phone, (ok, info) -> LoginOpt.userNameLogin(phone, gateway.getLastCode(phone), (ok2, t) -> token[0] = t));
        await(() -> token[0] != null);
        ParamsUtils.setString("APP_TOKEN", token[0]);
        MainPage page = new MainPage();
        page.call("chnlAdv", "{\"label\":\"ks_video\"}");
        Intent intent = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
        video = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        return page;
    }

    private String text(int id) {
        return ((TextView) video.findViewById(id)).getText().toString();
    }

    /** Watches the countdown of the task shown, then moves to the next item. */
    private void finishTask(int finished) {
        // The reward view shows plain digits while a task counts down and +10 once the task is
        // done.
        await(() -> text(R.id.ct_plan_reward).matches("\\d+"));
        assertEquals("看视频30秒", text(R.id.tv_plan_desc));
        assertEquals(View.VISIBLE, video.findViewById(R.id.ll_task).getVisibility());
        // 31 s moves past the 30 s the task asks the user to watch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        await(() -> text(R.id.ct_plan_reward).equals("+10"));
        // Clicks the item whose label ends in the number of tasks finished so far, which moves the
        // feed on to the next item.
        MainPage.find(video.findViewById(R.id.video_container), "快手内容 6000010001_" + finished).performClick();
    }

    @Test
    public void feedTaskCountdownRewardAndNextTask() {
        openFeed();
        View feed = MainPage.find(video.findViewById(R.id.video_container), "快手内容 6000010001_0");
        assertEquals(View.VISIBLE, feed.getVisibility());
        finishTask(0);
        await(() -> text(R.id.ct_plan_reward).matches("\\d+"));
        assertEquals(View.VISIBLE, video.findViewById(R.id.ll_task).getVisibility());
    }

    /** A finish the gateway refuses (the day's tasks used up meanwhile) lets the next item query again. */
    @Test
    public void refusedFinishLetsTheNextItemQueryAgain() {
        ShadowChoreographer.setPaused(true);
        openFeed();
        await(() -> text(R.id.tv_plan_desc).equals("看视频30秒"));
        AtomicInteger finished = new AtomicInteger();
        // Five finishes sent straight to the gateway use up the day's tasks before the shown
        // countdown ends, so the app's own finish is refused.
        for (int i = 0; i < 5; i++) {
            PlanOpt.PlanFinish("VIDEO", (ok, data) -> finished.incrementAndGet());
        }
        await(() -> finished.get() == 5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        // The next button turns clickable once the refused finish has been handled; the item click
        // then queries again and finds no task left.
        await(() -> video.findViewById(R.id.tv_plan_next).isClickable());
        MainPage.find(video.findViewById(R.id.video_container), "快手内容 6000010001_0").performClick();
        await(() -> video.findViewById(R.id.ll_no_task).getVisibility() == View.VISIBLE);
    }

    /** After the gateway's 5 tasks a day: used up with today's points; the reward page link. */
    @Test
    public void noTaskLeftAndRewardPageLink() {
        openFeed();
        for (int i = 0; i < 5; i++) {
            finishTask(i);
        }
        await(() -> video.findViewById(R.id.ll_no_task).getVisibility() == View.VISIBLE);
        assertEquals("次数已耗尽", text(R.id.tv_plan_desc));
        assertEquals("请明日再来", text(R.id.tv_plan_next));
        // Five tasks at +10 each give 50 points.
        assertEquals("50", text(R.id.tv_point));
        assertEquals(View.GONE, video.findViewById(R.id.ll_task).getVisibility());

        // The reward page path is stored asynchronously, so the click waits until it is set.
        await(() -> !ParamsUtils.getString("APP_REWARD_VIEW_PATH").isEmpty());
        video.findViewById(R.id.tv_view_reward).performClick();
        Intent reward = shadowOf(video).getNextStartedActivity();
        assertEquals(OtherWebActivity.class.getName(), reward.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8765/reward/guide.htm", reward.getStringExtra("toUrl"));
    }
}
