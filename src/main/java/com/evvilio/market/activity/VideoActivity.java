/*
 * Hosts a full-screen short-video feed from the kwad content SDK and overlays a timed reward task
 * on it. Entering a feed item while no task is running queries the "VIDEO" plan. A task flagged
 * "Y" starts a countdown on the reward text view. When the countdown completes, the finish is
 * reported and the earned reward is shown. The flag mPlanWorkStart is shared by the page listener,
 * the countdown and the lifecycle callbacks: it blocks new queries and decides whether onPause and
 * onResume pause or restart the countdown.
 */
package com.evvilio.market.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.WindowInsetsController;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsScene;
import com.evvilio.market.R;
import com.evvilio.market.ad.ks.utils.KSSdkInitUtil;
import com.evvilio.market.ad.listener.PlanWorkListener;
import com.evvilio.market.bean.PlanTask;
import com.evvilio.market.databinding.ActivityVideoBinding;
import com.evvilio.market.online.OptCallBack;
import com.evvilio.market.online.PlanOpt;
import com.evvilio.market.params.ParamLoader;
import com.evvilio.market.utils.ParamsUtils;
import com.evvilio.market.utils.StringUtils;
import com.evvilio.market.view.CDBorderTextView;

public class VideoActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "VideoActivity";

    private ActivityVideoBinding binding;

    protected KsContentPage mKsContentPage;

    private CDBorderTextView mCountdownText;
    private boolean mHavePlanTask = false;
    /**
     * True from the start of a task countdown until the finish report succeeds with a parsed task;
     * it is cleared again on a failed or empty finish response.
     */
    private boolean mPlanWorkStart = false;

    /**
     * Overwritten by each query and finish response; showTaskView reads the countdown length from
     * this field, not from its parameter.
     */
    private PlanTask mPlanTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityVideoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        mCountdownText = binding.ctPlanReward;
        binding.ivQuit.setOnClickListener(this);

        // initContentPage must run before the listener setup and showContentPage, because both
        // return early while mKsContentPage is still null.
        fullScreenDisplay();
        initContentPage();
        initContentPageListener();
        showContentPage();
        mHavePlanTask = false;
        mPlanWorkStart = false;
        initEvent();

    }

    private void initEvent() {

        binding.tvViewReward.setOnClickListener(this);
        binding.llNotaskPoint.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Both the no-task panel and the reward link open the configured reward page in
        // OtherWebActivity; when APP_REWARD_VIEW_PATH is empty the tap does nothing.
        if (view.getId() == R.id.ll_notask_point || view.getId() == R.id.tv_view_reward) {
            String viewPath = ParamsUtils.getString("APP_REWARD_VIEW_PATH");
            if (!StringUtils.isEmpty(viewPath)) {
                Intent intent = new Intent(VideoActivity.this, OtherWebActivity.class);
                intent.putExtra("toUrl", viewPath);
                intent.putExtra("hideTitle", false);
                startActivity(intent);
            }
        }
        if (view.getId() == R.id.iv_quit) finish();
    }


    /**
     * On API 30 and above, both status and navigation bars get the light appearance (dark icons);
     * older versions only set the light status bar flag and leave the navigation bar as it was.
     */
    private void fullScreenDisplay() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsController windowInsetsController = getWindow().getInsetsController();

            if (windowInsetsController != null) {
                // 浅色状态栏（深色图标）
                windowInsetsController.setSystemBarsAppearance(
                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                );
                // 浅色导航栏（深色图标）
                windowInsetsController.setSystemBarsAppearance(
                        WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                        WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
                );
            }
        } else {
            // 设置浅色状态栏标志
            int uiOptions = getWindow().getDecorView().getSystemUiVisibility();
            // OR-ing keeps whatever visibility flags the decor view already had.
            uiOptions |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        }
    }



    /**
     * A failed call, or JSON that parses to null, leaves the panel as it was; the UI work is
     * posted through runOnUiThread inside showPlanTask.
     */
    private void startPlanQuery() {
        PlanOpt.PlanQuery("VIDEO", new OptCallBack() {
            @Override
            public void onResult(boolean success, String json) {
                if (success) {
                    mPlanTask = JSONObject.parseObject(json, PlanTask.class);
                    if (mPlanTask != null) showPlanTask(mPlanTask);
                }
            }
        });
    }

    /**
     * Called when the countdown completes; a successful response with a parsed task shows the
     * reward and clears mPlanWorkStart on the UI thread.
     */
    private void planUpdate() {
        PlanOpt.PlanFinish("VIDEO", new OptCallBack() {
            @Override
            public void onResult(boolean success, String json) {
                if (success) {
                    mPlanTask = JSONObject.parseObject(json, PlanTask.class);
                    if (mPlanTask != null) showPlanFinish(mPlanTask);
                }
                // Without a finished task the flag is cleared here, so the next page entry can
                // query again.
                if (!success || mPlanTask == null) mPlanWorkStart = false;
                // Runs whether or not the report succeeded, undoing the planNext(false) issued on
                // page enter.
                planNext(true);
            }
        });
    }

    /**
     * Posted to the UI thread because it is also called from the network callback in planUpdate.
     */
    private void planNext(boolean enable) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.tvPlanNext.setClickable(enable);
            }
        });
    }

    private void showTaskView(PlanTask planTask) {

        // The title and the duration in seconds are joined with no space, e.g. title "Watch" and
        // duration 30 give "Watch30秒".
        String planDesc = String.format("%s%d秒", planTask.getTitle(), planTask.getDuration());
        binding.tvPlanDesc.setText(planDesc);
        binding.tvPlanNext.setText("往下滑赚更多奖励");
        binding.tvPlanNext.setTextColor(getResources().getColor(R.color.planbgcolor));

        binding.llTask.setVisibility(View.VISIBLE);
        binding.llNoTask.setVisibility(View.GONE);
        // Set before the countdown starts, so onPause and onResume already treat it as running.
        mPlanWorkStart = true;

        // Duration is in seconds and the countdown takes milliseconds, so 30 becomes 30000.
        mCountdownText.start(mPlanTask.getDuration() * 1000, new PlanWorkListener() {
            @Override
            public void onPlanComplete() {
                planUpdate();
            }
        });
    }

    /**
     * Shows today's reward count from the response; mPlanWorkStart is left untouched, so the next
     * page entry queries again.
     */
    private void showNoTaskView(PlanTask planTask) {
        binding.tvPlanDesc.setText("次数已耗尽");
        binding.tvPlanNext.setText("请明日再来");
        binding.tvPlanNext.setTextColor(getResources().getColor(R.color.white));
        binding.tvPoint.setText(String.valueOf(planTask.getTodayRewardNum()));

        binding.llTask.setVisibility(View.GONE);
        binding.llNoTask.setVisibility(View.VISIBLE);
    }

    private void showPlanFinish(PlanTask planTask) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Replaces the countdown text with the reward, e.g. a reward count of 5 shows
                // "+5".
                binding.ctPlanReward.setText("+" + planTask.getRewardCount());
                mPlanWorkStart = false;
            }
        });
    }

    private void showPlanTask(PlanTask planTask) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.rtPlanView.setVisibility(View.VISIBLE);
                // Only the exact, case-sensitive string "Y" counts as an available task; null or
                // any other value shows the exhausted view.
                if ("Y".equals(planTask.getTaskFlag())) {
                    mHavePlanTask = true;
                    showTaskView(planTask);
                } else {
                    mHavePlanTask = false;
                    showNoTaskView(planTask);
                }
            }
        });
    }

    private void showContentPage() {
        if (mKsContentPage != null) {
            // commitAllowingStateLoss avoids an exception if the activity state has already been
            // saved; nothing is added when no content page was loaded.
            getSupportFragmentManager().beginTransaction().replace(R.id.video_container, mKsContentPage.getFragment()).commitAllowingStateLoss();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        Log.d("ccc", "onResume");
        // The countdown is restarted only while a task is running, matching the pause in onPause.
        if (mCountdownText != null && mPlanWorkStart) {
            mCountdownText.restartCountdown();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("ccc", "onPause");
        if (mCountdownText != null && mPlanWorkStart) {
            mCountdownText.pauseCountdown();
        }
    }

    @Override
    public void onBackPressed() {
        // Stops the countdown when leaving by the back button; the quit icon calls finish()
        // directly instead.
        super.onBackPressed();
        if (mCountdownText != null) {
            mCountdownText.stopCountdown();
        }
    }

    protected void initContentPageListener() {
        // 未配置广告位时没有内容页
        if (mKsContentPage == null) return;
        mKsContentPage.setPageListener(new KsContentPage.PageListener() {
            @Override
            public void onPageEnter(KsContentPage.ContentItem contentItem) {
                Log.d("ContentPage", "页面Enter:" + contentItem);
                setFloatingPageStatus(contentItem, "Enter");
                // Scrolling to a new item during a running task neither queries again nor restarts
                // the countdown; the next hint stays unclickable until planUpdate re-enables it.
                if (!mPlanWorkStart) {
                    planNext(false);
                    startPlanQuery();
                }

            }

            @Override
            public void onPageResume(KsContentPage.ContentItem contentItem) {
                Log.d("ContentPage", "页面Resume:" + contentItem);
                setFloatingPageStatus(contentItem, "Resume");
            }

            @Override
            public void onPagePause(KsContentPage.ContentItem contentItem) {
                Log.d("ContentPage", "页面Pause" + contentItem);
                setFloatingPageStatus(contentItem, "Pause");
            }

            @Override
            public void onPageLeave(KsContentPage.ContentItem contentItem) {
                Log.d("ContentPage", "页面Leave: " + contentItem);
                setFloatingPageStatus(contentItem, "Leave");
            }
        });

        mKsContentPage.setVideoListener(new KsContentPage.VideoListener() {
            @Override
            public void onVideoPlayStart(KsContentPage.ContentItem contentItem) {
                Log.d("ContentPage", "视频PlayStart: " + contentItem);
                setFloatingVideoStatus("PlayStart");
            }

            @Override
            public void onVideoPlayPaused(KsContentPage.ContentItem contentItem) {
                Log.d("ContentPage", "视频PlayPaused: " + contentItem);
                setFloatingVideoStatus("PlayPaused");
            }

            @Override
            public void onVideoPlayResume(KsContentPage.ContentItem contentItem) {
                Log.d("ContentPage", "视频PlayResume: " + contentItem);
                setFloatingVideoStatus("PlayResume");
            }

            @Override
            public void onVideoPlayCompleted(KsContentPage.ContentItem contentItem) {
                Log.d("ContentPage", "视频PlayCompleted: " + contentItem);
                setFloatingVideoStatus("PlayCompleted");
            }

            @Override
            public void onVideoPlayError(KsContentPage.ContentItem contentItem, int what, int extra) {
                Log.d("ContentPage", "视频PlayError: " + contentItem);
                setFloatingVideoStatus("PlayError");
            }
        });
    }

    private void initContentPage() {
        // The position id is looked up by the label "ks_video"; Long.valueOf throws
        // NumberFormatException if the stored id is not numeric.
        String ksVideoId = ParamLoader.getPosIByLabel("ks_video");
        if (StringUtils.isEmpty(ksVideoId)) return;
        KsScene ksScene = KSSdkInitUtil.createKSSceneBuilder(Long.valueOf(ksVideoId)).build();
        mKsContentPage = KSSdkInitUtil.getLoadManager().loadContentPage(ksScene);
    }

    /**
     * Every page callback lands here and every video callback in setFloatingVideoStatus; both
     * bodies are empty, so these events only appear in the Log.d output.
     */
    private void setFloatingPageStatus(KsContentPage.ContentItem contentItem, String pageStatus) {

    }

    private void setFloatingVideoStatus(String videoStatus) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Returning true without adding items leaves the options menu with no entries.
        return true;
    }

}
