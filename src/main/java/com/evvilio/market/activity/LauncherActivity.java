/*
 * Entry activity that decides when the app may start its SDKs and move on to MainActivity. On
 * first run it shows a usage dialog and waits for agreeOrRefuse. Otherwise, or once the user
 * agrees, downloadSystemConfig fetches remote parameters and then calls startMainActivity. Each
 * incoming intent, at launch or through onNewIntent, is parsed into a push-extras string and a
 * deep-link query, and startMainActivity forwards both to MainActivity. The push, verification and
 * OAID SDKs are started only inside startMainActivity, which runs after agreement.
 */
package com.evvilio.market.activity;

import android.app.ActivityOptions;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.WindowInsetsController;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.evvilio.market.MarketApp;
import com.evvilio.market.R;
import com.evvilio.market.databinding.ActivityLauncherBinding;
import com.evvilio.market.jpush.MarketJPushReceiver;
import com.evvilio.market.online.ActionOpt;
import com.evvilio.market.online.ConfigOpt;
import com.evvilio.market.online.OptCallBack;
import com.evvilio.market.params.ParamLoader;
import com.evvilio.market.utils.ParamsUtils;
import com.evvilio.market.utils.StringUtils;
import com.evvilio.market.v2.view.NewAUDialog;
import com.evvilio.market.view.AppUsageDialog;
import com.evvilio.market.view.listener.UsageResult;

public class LauncherActivity extends AppCompatActivity implements UsageResult, IIdentifierListener {
    private ActivityLauncherBinding binding;
    /**
     * Holds whichever of the two dialog classes initView picks.
     */
    private AlertDialog mAppUsageDialog;
    private String jPushMessage;
    private String schemeMessage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLauncherBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        fullScreenDisplay();
        initView();
        handleIntent(getIntent());
    }

    void handleIntent(Intent intent){
        // Both fields are reset on every call, so an intent without push extras or a deep link
        // clears values left by an earlier intent.
        jPushMessage ="";
        schemeMessage ="";

        Bundle bundle = intent.getExtras();
        if (null != bundle) {
            // Any exception, such as a missing "JMessageExtra" string or a missing "n_extras"
            // object, is swallowed and leaves jPushMessage empty.
            try {
                JSONObject extraJson = JSONObject.parseObject(bundle.getString(("JMessageExtra")));
                JSONObject js = extraJson.getJSONObject("n_extras");
                jPushMessage = js.toString();
            }catch (Exception ignore){

            }
        }

        Uri uri = intent.getData(); //从data中获取设置的跳转的Url

        if (uri != null) {
            String path = uri.getPath();
            if (path != null) {
                // The path only has to contain "call" somewhere. For example, path "/call" with
                // query "id=5" stores "id=5", and any other path leaves the query unused.
                if (path.contains("call")) {
                    schemeMessage = uri.getQuery();
                }
            }
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Values are read only when the delayed runnable in startMainActivity fires, so the latest
        // intent handled before then wins.
        handleIntent(intent);
    }

    private void initView() {
        // APP_FIRST_RUN defaults to true, so a fresh install sees the dialog. Only agreeOrRefuse
        // with agree set clears it.
        if(ParamsUtils.getBoolean("APP_FIRST_RUN",true)) {
            if(MarketApp.isNewLoginView()){
                mAppUsageDialog = new NewAUDialog(this,this,this);
            }else {
                mAppUsageDialog = new AppUsageDialog(this, this, this);
            }
            mAppUsageDialog.show();
        }else{
            downloadSystemConfig();
        }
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

    @Override
    public void onResume() {
        super.onResume();

    }

    private void startMainActivity(){

        // Navigation is delayed by 500 ms on the root view's handler, while the SDK start calls
        // below run immediately.
        binding.getRoot().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Zero enter and exit animation resources suppress the transition.
                ActivityOptions optionsCompat = ActivityOptions.makeCustomAnimation(LauncherActivity.this, 0, 0);
                Intent intent = new Intent(LauncherActivity.this, MainActivity.class);
                // Extras are only attached when non-empty, so MainActivity receives neither key
                // when nothing arrived.
                if(!StringUtils.isEmpty(jPushMessage)) {
                    intent.putExtra(MarketJPushReceiver.JPUSHEXTRAS, jPushMessage);
                }
                if(!StringUtils.isEmpty(schemeMessage)) {
                    intent.putExtra(MarketJPushReceiver.SCHEMEEXTRAS, schemeMessage);
                }
                startActivity(intent, optionsCompat.toBundle());
                // finish removes the launcher from the back stack, so Back from MainActivity does
                // not return here.
                finish();
            }
        },500);

        startJPushWork();
        startGetOaid();
    }

    private void startGetOaid(){
        // The OAID lookup runs only when tracking is enabled. Its result arrives later through
        // OnSupport.
        if (MarketApp.ismIsOpenTracking()) {
            MdidSdkHelper.InitSdk(MarketApp.getInstance(), true, this);
        }
    }

    private void startJPushWork(){
        JVerificationInterface.setDebugMode(MarketApp.ismIsDebugMode());
        // The verification SDK is always initialised, and its result callback ignores the outcome.
        JVerificationInterface.init(this, new RequestCallback<String>() {
            @Override
            public void onResult(int i, String s) {
            }
        });

        // Push initialisation, collection consent and storing the registration ID happen only when
        // JPush is enabled in MarketApp.
        if (MarketApp.ismIsOpenJPush()) {
            JPushInterface.init(this);
            JPushInterface.setDebugMode(MarketApp.ismIsDebugMode());
            JCollectionAuth.setAuth(this, true);
            MarketApp.getInstance().setRegistrationID(JPushInterface.getRegistrationID(this));
        }



    }

    private void downloadSystemConfig() {
        if (MarketApp.isOpenGMAd()) {
            // When GM ads are enabled, navigation waits for the channel parameters.
            // startMainActivity runs on success and on failure, so a failed fetch does not block
            // launch.
            ConfigOpt.LoadChannelParam(new OptCallBack() {
                @Override
                public void onResult(boolean isSuccess, String ext) {
                    if (isSuccess) {
                        Log.d("ccc", ext);
                        ParamLoader.loadChannelParams(ext);
                    }
                    startMainActivity();
                }
            });

            // The video guide link is saved to preferences and not awaited, so it may arrive after
            // MainActivity has started.
            ConfigOpt.LoadParam(MarketApp.getParamPrefix() + "_VIDEO_GUIDE_LINK", new OptCallBack() {
                @Override
                public void onResult(boolean isSuccess, String ext) {
                    if (isSuccess) {
                        JSONObject jsonObject = JSONObject.parseObject(ext);
                        ParamsUtils.setString("APP_REWARD_VIEW_PATH", jsonObject.getString("configValue"));
                    }
                }
            });
        } else {
            startMainActivity();
        }

        // These last two fetches run in both branches and do not hold back navigation.
        ConfigOpt.LoadParam(getString(R.string.login_ad_img), new OptCallBack() {
            @Override
            public void onResult(boolean isSuccess, String ext) {
                if (isSuccess) {
                    JSONObject jsonObject = JSONObject.parseObject(ext);
                    String tsyx = jsonObject.getString("configValue");
                    ParamsUtils.setString("APP_TSYX", tsyx);
                }
            }
        });

        ConfigOpt.LoadConfigParam("HOTLINE_URL", new OptCallBack() {
            @Override
            public void onResult(boolean isSuccess, String ext) {
                if (isSuccess) {
                    ParamsUtils.setString("HOTLINE_URL", ext);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void agreeOrRefuse(boolean agree) {
        // Agreeing saves the flag and continues startup. Refusing closes the activity before any
        // SDK starts, and the flag stays true, so the dialog returns on the next launch.
        if (agree) {
            ParamsUtils.setBoolean("APP_FIRST_RUN", false);
            downloadSystemConfig();
        } else {
            finish();
        }
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
        // Both the callback flag and the supplier must report support. The OAID is stored before
        // ActionOpt.doActivate is called.
        if (isSupport && idSupplier.isSupported()) {
            MarketApp.getInstance().setOaid(idSupplier.getOAID());
            ActionOpt.doActivate();

        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
