/*
 * Hosts an HTML5 game in a WebView and lets the page drive native ads through a JavaScript bridge
 * named "android". onCreate reads the game URL, user id and game name from the intent and loads
 * the page. Calls to WebAppInterface are forwarded to private helpers that post banner, feed,
 * interstitial and reward-video work to the UI thread. Results return to the page by evaluating
 * script: loginRet receives the user id, and showVideoRet receives the eCPM and order id after a
 * reward callback. onDestroy tears down the ad helper singletons.
 */
package com.evvilio.market.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.WindowInsetsController;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.evvilio.market.MarketApp;
import com.evvilio.market.R;
import com.evvilio.market.ad.adhelper.BannerAdHelper;
import com.evvilio.market.ad.adhelper.FeedAdHelper;
import com.evvilio.market.ad.adhelper.InterAdHelper;
import com.evvilio.market.ad.adhelper.RewardVideoHelper;
import com.evvilio.market.ad.adhelper.callback.RewardVideoCB;
import com.evvilio.market.ad.configs.TTAdManagerHolder;
import com.evvilio.market.databinding.ActivityGameBinding;
import com.evvilio.market.utils.StringUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class GameWebActivity extends AppCompatActivity implements View.OnClickListener, RewardVideoCB {
    private static final String TAG = "GameWebActivity";
    private ActivityGameBinding binding;
    private String hostUrl;
    public String userId, gameName;
    /**
     * Static, so the order id from the most recent showVideo call is shared by every instance and
     * stays set until the next call replaces it.
     */
    public static String mOrderId;
    private FrameLayout mBannerContainer;

    /**
     * Order ids already reported to the page. showVideo replaces the list on each call, and callJS
     * relies on that call having created it.
     */
    public List<String> mOrderList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityGameBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        fullScreenDisplay();

        binding.headerLayout.ivBack.setVisibility(View.VISIBLE);
        binding.headerLayout.ivBack.setOnClickListener(this);
        binding.headerLayout.ivClose.setVisibility(View.GONE);

        Intent intent = getIntent();
        // Extras are read only when an intent exists, and each may be null. loadWebView is
        // likewise called only in that case.
        if(intent !=null){
            hostUrl = intent.getStringExtra("toUrl");
            userId = intent.getStringExtra("userId");
            gameName = intent.getStringExtra("gameName");
            loadWebView();
        }
        TTAdManagerHolder.get().requestPermissionIfNecessary(this);

        mBannerContainer = binding.flBannerAd;
        // The container that banner and feed ads both load into starts hidden.
        mBannerContainer.setVisibility(View.GONE);

    }

    private void fullScreenDisplay() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            //android 11.0后
            WindowInsetsController insetsController = getWindow().getInsetsController();
            if (insetsController != null) {
                insetsController.setSystemBarsAppearance(
                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                );
                insetsController.setSystemBarsAppearance(
                        WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                        WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
                );
            }

        } else {
            int flags = getWindow().getDecorView().getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }

    }

    private void loadWebView() {
        binding.gameWebView.getSettings().setJavaScriptEnabled(true);
        binding.gameWebView.getSettings().setDomStorageEnabled(true);
        binding.gameWebView.getSettings().setGeolocationEnabled(true);
        // Exposes WebAppInterface to page script as window.android. Bridge methods run on a
        // WebView background thread, not the UI thread, which is why every helper they call wraps
        // its view work in runOnUiThread.
        binding.gameWebView.addJavascriptInterface(new WebAppInterface(this), "android");
        binding.gameWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, final String title) {
                setOtherWebViewTitle(view.getUrl(), title);
            }
        });
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        binding.gameWebView.setWebViewClient(new WebViewClient());
        binding.gameWebView.loadUrl(hostUrl);
    }

    private void setOtherWebViewTitle(String url, String title) {
        // Skips the update if the title callback arrives while the binding or header views are
        // null.
        if (binding != null && binding.headerLayout!=null && binding.headerLayout.navTitle != null) {

            // A non-empty gameName from the intent always takes priority over the page title. For
            // example, gameName "Solitaire" with page title "Loading" shows "Solitaire".
            if (!StringUtils.isEmpty(gameName)) {
                binding.headerLayout.navTitle.setText(gameName);
            } else {
                binding.headerLayout.navTitle.setText(title);
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the WebView history first, and the activity only closes once there is
        // no earlier page.
        if (binding.gameWebView.canGoBack()) {
            binding.gameWebView.goBack();
            binding.gameWebView.copyBackForwardList().getCurrentItem();
        } else {
            super.onBackPressed();
        }
    }

    public class WebAppInterface {
        Context mContext;

        /**
         * Instantiate the interface and set the context
         */
        WebAppInterface(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void showInter() {
            loadInterstitialFullAd();
        }

        @JavascriptInterface
        public void showBanner() {
            loadBannerAd(0);
        }

        @JavascriptInterface
        public void showBanner(int positionY) {
            // showBanner() passes 0 for the offset, which leaves the container at its current
            // position.
            loadBannerAd(positionY);
        }

        @JavascriptInterface
        public void gameLogin() {
            // Hands the user id from the launching intent back to the page through loginRet.
            loginResult(userId);
        }

        @JavascriptInterface
        public void hideBanner() {
            clearBannerAd();
        }

        @JavascriptInterface
        public void showNative(int postionY) {
            loadNativeAd(postionY);
        }

        @JavascriptInterface
        public void hideNative() {
            clearNative();
        }

        @JavascriptInterface
        public void showVideo(String orderId) {
            // Stores the order id and starts a fresh reported list before loading, so each new
            // video request can be reported to the page once.
            mOrderId = orderId;
            mOrderList = new ArrayList<>();
            loadRewardVideoAd();
        }


    }

    private void loginResult(String userId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The id is inserted as a quoted JSON string. For userId u1 this gives
                // if(window.loginRet) {window.loginRet("u1");}. The existence check makes the call
                // do nothing on pages without a handler.
                String javascript = String.format("if(window.loginRet) {window.loginRet(%s);}", jsString(userId));
                binding.gameWebView.evaluateJavascript(javascript, null);
            }
        });
    }

    private void callJS(int ecpm, String orderid) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Drops an order id that has already been reported, so repeated reward callbacks
                // for one request reach the page only once.
                if(mOrderList.contains(orderid)){
                    return;
                }
                // ecpm 120 with order id A7 produces window.showVideoRet(120, "A7"). The id is
                // added to the list only after the script has been sent.
                String javascript = String.format("if(window.showVideoRet) {window.showVideoRet(%d, %s);}", ecpm, jsString(orderid));
                binding.gameWebView.evaluateJavascript(javascript, null);
                mOrderList.add(orderid);
            }
        });
    }

    /**
     * String.valueOf turns null into the text "null", and JSONObject.quote wraps the result in
     * double quotes and escapes quotes and backslashes, so the value cannot end the script literal
     * early.
     */
    private static String jsString(String value) {
        return JSONObject.quote(String.valueOf(value));
    }

    private void loadRewardVideoAd() {
        // The activity is passed twice: once as the context and once as the RewardVideoCB that
        // receives rewardCallback.
        RewardVideoHelper.instance().loadRewardVideoAd(this,this);
    }

    private void loadNativeAd(int postionY) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The offset is in dp and is converted to pixels by MarketApp.dpToPx. Only
                // positive values move the container; 0 or a negative value leaves its current Y.
                if(postionY > 0){
                    binding.flBannerAd.setY(MarketApp.dpToPx(postionY));
                }
                // Loads the feed ad into the same flBannerAd container that banners use, under the
                // key "gm_native".
                FeedAdHelper.instance().loadFeedAd(GameWebActivity.this,"gm_native",binding.flBannerAd,null);

            }
        });

    }

    private void clearNative() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FeedAdHelper.instance().hideBanner();
            }
        });
    }

    @Override
    public void rewardCallback(int ecpm, String orderId) {
        // Forwards the reward eCPM to the page through callJS, tagged with the order id saved by
        // the last showVideo call.
        callJS(ecpm, mOrderId);
    }

    private void loadBannerAd(int postionY){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(postionY > 0){
                    binding.flBannerAd.setY(MarketApp.dpToPx(postionY));
                }
                Log.d("ccc","binding.flBannerAd.Y="+binding.flBannerAd.getY());
                BannerAdHelper.instance().loadBannerAd(GameWebActivity.this,binding.flBannerAd);
            }
        });

    }

    private void clearBannerAd(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BannerAdHelper.instance().hideBanner();
            }
        });

    }

    private void loadInterstitialFullAd(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                InterAdHelper.instance().loadInterFullScreenAd(GameWebActivity.this,"gm_inter_half");
            }
        });
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After the activity is destroyed, tears down the interstitial, banner and reward-video
        // helper singletons.
        InterAdHelper.instance().destroy();
        BannerAdHelper.instance().destroy();
        RewardVideoHelper.instance().destroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
