/*
 * Shows a short-drama feed full screen and runs a timed reward task while videos play. The feed
 * fragment fills the container first; entering a series swaps in a detail fragment, and both
 * fragments' listeners drive the same flags. The first play queries a "VIDEO" plan task. If the
 * task is open, a countdown view runs for the task's duration; on completion the task is reported
 * finished, the reward is shown, and one second later the next task is queried. This cycle repeats
 * until the returned flag is no longer "Y". Player pauses, video ends and activity pauses stop the
 * countdown, while plays, continues and resumes restart it, but only while mPlanWorkStart is set.
 */
package com.evvilio.market.drama.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.bytedance.sdk.djx.IDJXWidget;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDrawListener;
import com.evvilio.market.R;
import com.evvilio.market.activity.OtherWebActivity;
import com.evvilio.market.ad.configs.TTAdManagerHolder;
import com.evvilio.market.ad.listener.PlanWorkListener;
import com.evvilio.market.bean.PlanTask;
import com.evvilio.market.databinding.ActivityDramaBinding;
import com.evvilio.market.drama.DJXHolder;
import com.evvilio.market.online.OptCallBack;
import com.evvilio.market.online.PlanOpt;
import com.evvilio.market.utils.ParamsUtils;
import com.evvilio.market.utils.StringUtils;

import java.util.Map;

public class DramaActivity extends AppCompatActivity {

    /**
     * Set in onCreate before any other method runs. Every view update below goes through it.
     */
    private ActivityDramaBinding binding;

    /**
     * Feed widget whose fragment initView places in drama_container.
     */
    private IDJXWidget djxWidget;
    /**
     * Series detail widget, created when the feed hands over a series. Its fragment replaces the
     * feed's fragment in the same container.
     */
    private IDJXWidget djxDetailWidget;

    /**
     * Last task parsed from a query or finish reply. Each successful reply replaces it.
     */
    private PlanTask mPlanTask;

    /**
     * Tells the video-play callbacks whether the first plan query was already sent: if false they
     * send it, if true they only resume the countdown.
     */
    private boolean isTaskStart = false;
    private boolean mPlanWorkStart = false;  //计划任务是否启动
    /**
     * True when the last shown task had flag "Y", false when the no-task view is shown.
     */
    private boolean mHavePlanTask = false;
    /**
     * Set when the player pauses or a video is over, so onResume does not restart the countdown
     * while the video stays stopped.
     */
    private boolean mIsVideoPause = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before setContentView and before every later step that touches
        // views.
        binding = ActivityDramaBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        fullScreenDisplay();
        initView();
        initEvent();
    }

    private void fullScreenDisplay(){

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Lets content extend into a display cutout along the short edges. This field exists only
        // from API 28.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        getWindow().setAttributes(lp);

        Window window = this.getWindow();
        // Clearing the translucent flag and drawing bar backgrounds lets setStatusBarColor take
        // effect, so the transparent color shows the content laid out beneath the bar.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // Lays content out behind the status bar while keeping insets stable when the bars show or
        // hide.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // From API 30 the insets controller requests dark icons on light status and navigation
            // bars. Passing the same value as both appearance and mask turns those flags on
            // without touching others.
            WindowInsetsController windowInsetsController = getWindow().getInsetsController();
            if (windowInsetsController != null) {
                windowInsetsController.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
                windowInsetsController.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
            }
        } else {
            // Reads the current flags first and ORs in the light status bar flag, so the layout
            // flags set above are kept. Older versions get no navigation bar change here.
            int systemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
            systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);
        }
        TTAdManagerHolder.configLoginViewShowed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the player itself is stopped, activity resume leaves the countdown paused; the next
        // play or continue callback restarts it instead.
        if(!mIsVideoPause){
            resumePlanTask();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Always called, but pausePlanTask does nothing until a task countdown is running.
        pausePlanTask();
    }

    private void initView(){

        djxWidget = DJXHolder.loadDramaDraw(null, new IDJXDrawListener() {

            @Override
            public void onDJXVideoPlay(Map<String, Object> extraMap) {
                super.onDJXVideoPlay(extraMap);
                // Only the first play sends the plan query; later plays resume a countdown that
                // may be paused. Until the query's reply starts a countdown, mPlanWorkStart is
                // false, so pause and resume calls do nothing.
                if(!isTaskStart){
                    startPlanQuery();
                    isTaskStart = true;
                    mIsVideoPause = false;
                }else{
                    resumePlanTask();
                    mIsVideoPause = false;
                }
            }

            @Override
            public void onDJXVideoPause(Map<String, Object> extraMap) {
                super.onDJXVideoPause(extraMap);
                mIsVideoPause = true;
                pausePlanTask();
            }

            @Override
            public void onDJXVideoContinue(Map<String, Object> extraMap) {
                super.onDJXVideoContinue(extraMap);
                mIsVideoPause = false;
                resumePlanTask();
            }

            @Override
            public void onDJXVideoOver(Map<String, Object> extraMap) {
                super.onDJXVideoOver(extraMap);
                // A finished video counts as paused, so the countdown stays stopped until the next
                // play, even if the activity resumes meanwhile.
                mIsVideoPause = true;
                pausePlanTask();
            }

        }, null, new DJXHolder.DJXEnterDelegate() {
            @Override
            public void setEnterDelegate(long seriesId, int seriesIndex) {
                // This hops to the UI thread because the fragment swap in playDramaDetail must run
                // there.
                DramaActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        playDramaDetail(seriesId,seriesIndex);
                    }
                });
            }
        });

        // With no widget the container stays empty. commitNowAllowingStateLoss runs the swap
        // synchronously and does not throw if the activity's state was already saved.
        if(djxWidget != null){
            getSupportFragmentManager().beginTransaction().replace(R.id.drama_container, djxWidget.getFragment()).commitNowAllowingStateLoss();
        }
    }

    private void playDramaDetail(long seriesId,int seriesIndex){
        // This listener repeats the feed's handling, so countdown pause and resume keep working
        // after the swap. isTaskStart is shared, so entering a series after a play does not send a
        // second query.
        djxDetailWidget = DJXHolder.loadDramaDetail(seriesId, seriesIndex, new IDJXDramaListener() {
            @Override
            public void onDJXVideoPlay(Map<String, Object> extraMap) {
                super.onDJXVideoPlay(extraMap);
                if(!isTaskStart){
                    startPlanQuery();
                    isTaskStart = true;
                    mIsVideoPause = false;
                }else{
                    resumePlanTask();
                    mIsVideoPause = false;
                }
            }

            @Override
            public void onDJXVideoPause(Map<String, Object> extraMap) {
                super.onDJXVideoPause(extraMap);
                mIsVideoPause = true;
                pausePlanTask();
            }

            @Override
            public void onDJXVideoContinue(Map<String, Object> extraMap) {
                super.onDJXVideoContinue(extraMap);
                mIsVideoPause = false;
                resumePlanTask();
            }

            @Override
            public void onDJXVideoCompletion(Map<String, Object> extraMap) {
                super.onDJXVideoCompletion(extraMap);
            }

            @Override
            public void onDJXVideoOver(Map<String, Object> extraMap) {
                Log.d("ccc", "onDJXVideoOver");
                super.onDJXVideoOver(extraMap);
                mIsVideoPause = true;
                pausePlanTask();
            }

        }, null, 1);

        // Replaces the feed fragment in the same container, so only the detail fragment remains
        // there.
        if(djxDetailWidget != null){
            getSupportFragmentManager().beginTransaction().replace(R.id.drama_container, djxDetailWidget.getFragment()).commitNowAllowingStateLoss();
        }
    }

    private void initEvent(){
        binding.ivQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        binding.tvViewReward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A missing or empty setting makes the click do nothing. Otherwise the page opens
                // in OtherWebActivity with hideTitle set to false.
                String url = ParamsUtils.getString("APP_REWARD_VIEW_PATH");
                if(!StringUtils.isEmpty(url)){
                    Intent intent = new Intent(DramaActivity.this,OtherWebActivity.class);
                    intent.putExtra("toUrl", url);
                    intent.putExtra("hideTitle",false);
                    startActivity(intent);
                }
            }
        });
    }

    private void startPlanQuery(){

        // The reply is parsed into a PlanTask only on success. A failure, or a parse that yields
        // null, leaves the task card and all flags as they were.
        PlanOpt.PlanQuery("VIDEO", new OptCallBack() {
            @Override
            public void onResult(boolean success,String data) {
                if(success){
                    mPlanTask = JSONObject.parseObject(data, PlanTask.class);
                    if(mPlanTask != null){
                        showPlanTask(mPlanTask);
                    }
                }
            }
        });
    }

    private void planUpdate(){

        // Reports the finished "VIDEO" task. The reply is parsed the same way and then drives
        // showPlanFinish.
        PlanOpt.PlanFinish("VIDEO", new OptCallBack() {
            @Override
            public void onResult(boolean success, String data) {
                if(success){
                    mPlanTask = JSONObject.parseObject(data, PlanTask.class);
                    if (mPlanTask != null){
                        showPlanFinish(mPlanTask);
                    }
                }
            }
        });
    }

    private void showPlanFinish(PlanTask task){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shows the reward as "+" and the count, e.g. "+50" for a reward count of 50.
                // Clearing mPlanWorkStart right after makes pause and resume no-ops until the next
                // task starts a countdown.
                binding.ctPlanReward.setText("+"+task.getRewardCount());
                mPlanWorkStart = false;
                // The next task is queried 1000 ms after the "+N" reward text is set, unless the
                // screen has been destroyed meanwhile.
                binding.ctPlanReward.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(!isDestroyed()){
                            startPlanQuery();
                        }
                    }
                },1000);

            }
        });
    }

    private void showPlanTask(PlanTask task){
        // Posts to the UI thread so the view changes run there, whatever thread the reply came on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.rtPlanView.setVisibility(View.VISIBLE);
                // Only the exact flag "Y" shows the countdown card. Any other value, or null,
                // shows the no-task card.
                if("Y".equals(task.getTaskFlag())){
                    mHavePlanTask = true;
                    showTaskView(task);
                }else{
                    mHavePlanTask = false;
                    showNoTaskView(task);
                }
            }
        });

    }

    private void showTaskView(PlanTask task){
        // Shows the title followed by the duration and a seconds unit, e.g. a duration of 30
        // appends "30秒".
        String desc = String.format("%s%d秒",task.getTitle(),task.getDuration());
        binding.tvPlanDesc.setText(desc);
        binding.tvPlanNext.setText("刷短剧赚更多奖励");
        binding.tvPlanNext.setTextColor(this.getResources().getColor(R.color.planbgcolor));
        binding.llTask.setVisibility(View.VISIBLE);
        binding.llNoTask.setVisibility(View.GONE);

        // Set before the countdown starts, so pause and resume calls from the player act on it
        // from now on.
        mPlanWorkStart = true;

        // The duration is in seconds and is converted to milliseconds, e.g. 30 gives 30000. When
        // the countdown completes, the finish is reported through planUpdate.
        binding.ctPlanReward.start(mPlanTask.getDuration()*1000, new PlanWorkListener() {
            @Override
            public void onPlanComplete() {
                planUpdate();
            }
        });

    }

    private void showNoTaskView(PlanTask task){
        binding.tvPlanDesc.setText("次数已耗尽");
        binding.tvPlanNext.setText("请明日再来");
        binding.tvPlanNext.setTextColor(this.getResources().getColor(R.color.white));

        // Shows today's reward count from the task next to the exhausted message.
        binding.tvPoint.setText(String.valueOf(task.getTodayRewardNum()));

        binding.llTask.setVisibility(View.GONE);
        binding.llNoTask.setVisibility(View.VISIBLE);
    }

    private void resumePlanTask(){
        // Guarded by mPlanWorkStart, so a call made before a task countdown starts, or after one
        // has finished, does nothing.
        if(mPlanWorkStart){
            binding.ctPlanReward.restartCountdown();
        }
    }

    private void pausePlanTask(){
        if(mPlanWorkStart){
            binding.ctPlanReward.pauseCountdown();
        }
    }

    private void stopPlanTask(){
        if(mPlanWorkStart){
            binding.ctPlanReward.stopCountdown();
            isTaskStart = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running countdown when the screen goes away. The delayed query posted in
        // showPlanFinish is skipped separately by its isDestroyed check.
        if(mPlanWorkStart){
            isTaskStart = false;
            binding.ctPlanReward.stopCountdown();
        }
    }
}
