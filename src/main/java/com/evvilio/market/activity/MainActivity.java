/*
 * Hosts the app's web front end in a single WebView and acts as the native side of its JavaScript
 * bridge. The page sends named requests to XYHWebViewClient, whose handlers are registered when
 * the first page finishes loading and mostly forward to this activity. Answers go back later
 * through webViewCallback, which calls a prefixed handler on the page from the UI thread. The
 * native work behind those requests covers one-key and fallback login, Alipay and WeChat payments,
 * ID-card OCR and face checks, location, file choosing behind permission dialogs, ad placement
 * over page elements, step counts and app updates. Several flows span many calls and share fields:
 * onLoginProcess blocks a second login while one is open, filePathCallback holds the page's
 * pending file chooser until onReceiveValue answers it, and per-code denial flags in ParamsUtils
 * decide whether a permission request or a settings dialog comes next.
 */
package com.evvilio.market.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyLoginBtClickCallback;
import cn.jiguang.verifysdk.api.JVerifyLoginBtClickListener;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.LoginSettings;
import cn.jiguang.verifysdk.api.PreLoginListener;
import cn.jiguang.verifysdk.api.PrivacyBean;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.api.VerifyListener;
import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.squareup.picasso.Picasso;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;
import com.tencent.cloud.huiyansdkocr.WbCloudOcrSDK;
import com.tencent.cloud.huiyansdkocr.net.resultmodel.EXIDCardResult;
import com.evvilio.market.MarketApp;
import com.evvilio.market.R;
import com.evvilio.market.ad.adhelper.BannerAdHelper;
import com.evvilio.market.ad.adhelper.FeedAdHelper;
import com.evvilio.market.ad.adhelper.InterAdHelper;
import com.evvilio.market.ad.adhelper.RewardVideoHelper;
import com.evvilio.market.ad.adhelper.StyleBean;
import com.evvilio.market.ad.adhelper.callback.RewardVideoCB;
import com.evvilio.market.ad.configs.TTAdManagerHolder;
import com.evvilio.market.ad.listener.callback.NativeAdCallback;
import com.evvilio.market.bean.FaceReq;
import com.evvilio.market.bean.IDCardReq;
import com.evvilio.market.databinding.ActivityMainBinding;
import com.evvilio.market.drama.DJXHolder;
import com.evvilio.market.drama.ui.activity.DramaActivity;
import com.evvilio.market.drama.ui.activity.DramaRecordActivity;
import com.evvilio.market.jpush.MarketJPushReceiver;
import com.evvilio.market.online.ConfigOpt;
import com.evvilio.market.online.FaceOpt;
import com.evvilio.market.online.IDCardOpt;
import com.evvilio.market.online.LoginOpt;
import com.evvilio.market.online.OptCallBack;
import com.evvilio.market.online.PaymentOpt;
import com.evvilio.market.params.ParamLoader;
import com.evvilio.market.pay.wxapi.WXPay;
import com.evvilio.market.pay.wxapi.WXPayReq;
import com.evvilio.market.pay.wxapi.WXPayResult;
import com.evvilio.market.stepcounts.StepCountListener;
import com.evvilio.market.stepcounts.StepCounterService;
import com.evvilio.market.stepcounts.StepCounterStore;
import com.evvilio.market.utils.BitmapUtil;
import com.evvilio.market.utils.DeviceUtil;
import com.evvilio.market.utils.FileUtils;
import com.evvilio.market.utils.ImageSaveUtils;
import com.evvilio.market.utils.OSCompatUtil;
import com.evvilio.market.utils.ParamsUtils;
import com.evvilio.market.utils.PermissionUtils;
import com.evvilio.market.utils.StringUtils;
import com.evvilio.market.utils.UpdateUtils;
import com.evvilio.market.utils.WXShareUtils;
import com.evvilio.market.v2.activity.NewLoginActivity;
import com.evvilio.market.view.AgreeDialog;
import com.evvilio.market.view.ConfirmDialog;
import com.evvilio.market.view.LoginDialog;
import com.evvilio.market.view.PermissionTipDialog;
import com.evvilio.market.view.listener.AgreeDialogListener;
import com.evvilio.market.view.listener.LoginResult;
import com.evvilio.market.view.listener.NextStepListener;
import com.evvilio.market.webclient.RegisterHandler;
import com.evvilio.market.webclient.WVJBWebViewClient;
import com.evvilio.market.wxorc.FaceResultCallBack;
import com.evvilio.market.wxorc.OrcResultCallBack;
import com.evvilio.market.wxorc.WxFaceSdk;
import com.evvilio.market.wxorc.WxOrcSdk;
import com.evvilio.upgrade.callback.CallBack;
import com.evvilio.upgrade.helper.UpgradeHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

/**
 * The interfaces are the callback points. XYHWebViewClient calls the RegisterHandler methods for
 * bridge requests, LoginDialog reports through loginResult, the reward-video helper through
 * rewardCallback, WXPay through onPayResult, and StepCounterService through stepCountResult. These
 * then answer the page through webViewCallback when there is something to report.
 */
public class MainActivity extends AppCompatActivity implements RegisterHandler, LoginResult, RewardVideoCB, WXPay.OnPayListener, StepCountListener {
    /**
     * Login mode passed from preLogin to loginAuth. LOGIN_NORMAL builds the full-screen one-key
     * page and any other value builds the dialog page. Only LOGIN_NOTICE also sends "halfClose" to
     * the page when the one-key page is closed for another login route.
     */
    private static final int LOGIN_NORMAL = 0;
    private static final int LOGIN_NOTICE = 1;
    /**
     * Each permission code below is also part of a "PERMISSION_DEIND_" key in ParamsUtils.
     * Renumbering one means any denial flag stored under the old key stops being read.
     */
    private static final int LOGIN_REQUEST = 99998;
    private static final int MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 99101;
    private static final int MY_PERMISSIONS_REQUEST_ACTIVITY_RECOGNITION = 99109;
    private static final int MY_PERMISSIONS_REQUEST_CAMERA_IMAGES = 99103;
    private static final int MY_PERMISSIONS_REQUEST_CAMERA_VIDEOS = 99104;
    private static final int MY_PERMISSIONS_REQUEST_READ_PHONE_STATUS = 99102;
    private static final int MY_PERMISSIONS_REQUEST_STORAGE_FILES = 99107;
    private static final int MY_PERMISSIONS_REQUEST_STORAGE_IMAGES = 99105;
    private static final int MY_PERMISSIONS_REQUEST_STORAGE_VIDEOS = 99106;
    private static final int MY_PERMISSIONS_REQUEST_WRITE_PHOTO = 99111;
    /**
     * This is an activity-result code, not a permission code. OtherWebActivity is started with it,
     * and a "REDIRECT_URL" extra it returns is passed on to the page as "redirect".
     */
    private static final int OTHER_WEBVIEW_REQUEST_CODE = 99108;
    /**
     * Request code of the camera intent. When it returns RESULT_OK, onActivityResult answers the
     * file chooser with imageUri; any other result answers with null.
     */
    private static final int RECORDER_IMAGE_REQUEST = 99996;
    /**
     * Request code shared by the gallery and any-file pickers. onActivityResult answers the file
     * chooser with the Uri from the returned data, or with null if the pick was cancelled.
     */
    private static final int RECORDER_IMAGE_STORAGE_REQUEST = 99997;
    private static final int REQUEST_IGNORE_BATTERY_OPTIMIZATIONS = 99110;
    /**
     * This is compared with the result code, not the request code, of the login screen started
     * under LOGIN_REQUEST. It makes onActivityResult start one-key login again in full-screen
     * mode.
     */
    public static final int RE_ONEKEY_LOGIN = 99099;
    private ActivityMainBinding binding;
    /**
     * The WebView's callback for the file chooser that is open now. onShowFileChooser sets it, and
     * onReceiveValue clears it after one answer. Every branch that gives up must therefore reach
     * onReceiveValue, or the page gets no reply.
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * Holds a bridge request that arrived while the activity was not in the foreground. onResume
     * acts only on the value "loginNotice" and clears the field before running it.
     */
    private String h5TaskList;
    /**
     * Content Uri of the file handed to the camera in captureMediaFromCamera. Only one capture is
     * tracked, so starting a second capture replaces it.
     */
    private Uri imageUri;
    /**
     * Uptime in ms of the back press that showed the exit toast. onBackPressed exits when the next
     * press comes within 2000 ms of it.
     */
    private long firstPressTime = 0;
    /**
     * Set true by preLogin. It is cleared by the next onResume, by onActivityResult for
     * LOGIN_REQUEST, by loginResult, or by the loginAuth result. While it is true, further
     * preLogin calls return at once, so repeated taps on the page open a single login page.
     */
    private boolean onLoginProcess = false;
    /**
     * True between onResume and onPause. The loginNotice handler reads it to put the dialog off
     * into h5TaskList while the activity is hidden.
     */
    private boolean curActivityShow = false;
    /**
     * Set only in onCreate, and only when GM ads are on. The first start-from-background in
     * showSplashAdCheck consumes it and calls TTAdManagerHolder.start directly, without reloading
     * channel params.
     */
    private boolean mActivityNewCreate = false;
    /**
     * Set true at the first onPageFinished and never set back. Later page loads therefore skip
     * showing the main view and registering the bridge handlers again.
     */
    private boolean mIsWebViewloading = false;
    /**
     * Marks that the page asked for a reward video. rewardCallback reports one result for it and
     * then ignores later callbacks until the next request.
     */
    private boolean rewardStart = false;
    /**
     * The display's short and long sides in px, fixed once in onCreate whatever the orientation.
     * The dialog configs derive their sizes from winWidth.
     */
    private int winWidth = 0;
    private int winHeight = 0;
    /**
     * Both are set by getLastLocation. onDestroy uses them to remove a listener that is still
     * registered.
     */
    private LocationManager locationManager = null;
    private LocationListener locationListener = null;
    private ValueCallback<Uri> uploadFile = null;
    /**
     * Created once by registerWebViewClient during onCreate. webViewCallback sends every native
     * answer to the page through it.
     */
    private WVJBWebViewClient wvjWebViewClient = null;
    /**
     * Timer, unchanged-tick count and last Y value used by startContainerTimer to poll the ad
     * container's position.
     */
    private Timer timer = null;
    private int nCount = 0;
    private float oldY = 0.0f;

    /**
     * The order of steps matters: the WebView data suffix comes first, then the layout, then
     * configWebView (which also starts loading the page), then the display size, the ad SDK and
     * EventBus, and handleIntent last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setDataDirectorySuffix has to run before any WebView is created in the process, so it
        // comes ahead of inflating the layout that contains mainWebView. A recreated activity finds
        // the suffix already set and a WebView already made, and the call throws; that is ignored.
        if (Build.VERSION.SDK_INT >= 28 && OSCompatUtil.isHarmonyOS3OrAbove()) {
            try {
                WebView.setDataDirectorySuffix("main");
            } catch (IllegalStateException ignored) {
            }
        }
        // The binding gives access to the main WebView, the loading and main page containers, and
        // adContainer, which later methods use.
        this.binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(this.binding.getRoot());
        configWebView();
        Display display = getWindowManager().getDefaultDisplay();
        Point outSize = new Point();
        display.getSize(outSize);
        // Example: a landscape reading of 2400 x 1080 gives winHeight 2400 and winWidth 1080, the
        // same values as in portrait.
        if (outSize.x > outSize.y) {
            this.winHeight = outSize.x;
            this.winWidth = outSize.y;
        } else {
            this.winHeight = outSize.y;
            this.winWidth = outSize.x;
        }
        // TTAdManagerHolder is initialised only when GM ads are on. mActivityNewCreate then tells
        // the next start-from-background that this activity is new.
        if (MarketApp.isOpenGMAd()) {
            TTAdManagerHolder.init(this);
            this.mActivityNewCreate = true;
        }
        // Registration has to come before any postLoginKeyEvent, or EventBus has no subscriber and
        // the key events never reach the page. onDestroy unregisters.
        EventBus.getDefault().register(this);
        // The launch intent may carry push or scheme extras. configWebView above has already
        // created wvjWebViewClient, so webViewCallback can use it here.
        handleIntent(getIntent());
    }

    /**
     * EventBus matches subscribers by event type, so any String posted on the default bus lands
     * here, not only keys from postLoginKeyEvent. The method runs on the main thread and sends the
     * key to the page as "jiguan_point_event", wrapped in an "event_key" object.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginKeyEvent(String key) {
        JSONObject event = new JSONObject();
        event.put("event_key", key);
        webViewCallback("jiguan_point_event", event.toJSONString());
    }

    private void postLoginKeyEvent(String key) {
        // The key goes through EventBus rather than straight to webViewCallback. The subscriber
        // above delivers it on the main thread.
        EventBus.getDefault().post(key);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The ad helpers are shared singletons, so they are torn down together with this
        // activity's views. Unregistering from EventBus pairs with the register call in onCreate.
        InterAdHelper.instance().destroy();
        BannerAdHelper.instance().destroy();
        RewardVideoHelper.instance().destroy();
        FeedAdHelper.instance().destroy();
        EventBus.getDefault().unregister(this);
        WXShareUtils.destroy();
        // Only getLastLocation sets locationListener, and it sets locationManager first, so the
        // manager is not null here.
        if (this.locationListener != null) {
            this.locationManager.removeUpdates(this.locationListener);
        }
    }

    /**
     * Draws content behind a transparent status bar with dark system bar icons. With SHORT_EDGES
     * content also extends into a display cutout.
     */
    private void fullScreenDisplay() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        if (Build.VERSION.SDK_INT >= 28) {
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        getWindow().setAttributes(params);
        Window w = getWindow();
        // setStatusBarColor has no effect without FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS.
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        w.setStatusBarColor(Color.TRANSPARENT);
        w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= 30) {
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                // Value and mask are equal, so each one is switched on.
                controller.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
                controller.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
            }
        } else {
            // ORed in so the layout flags set above are kept.
            int flags = getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
        TTAdManagerHolder.configLoginViewShowed();
    }

    /**
     * Runs on every onStart, including returns from the login, camera or payment screens. Without
     * GM ads, or right after a payment app, it clears the payment flag and goes straight to the
     * update check and window setup. With GM ads, only a start flagged as from background may show
     * a splash. The first such start after onCreate calls TTAdManagerHolder.start directly; later
     * ones first reload channel params and compare how long the app was away.
     */
    private void showSplashAdCheck() {
        Log.d("ccc", "showSplashAdCheck");
        if (MarketApp.isOpenGMAd() && !MarketApp.isFromPaymentApp()) {
            if (MarketApp.getInstance().isProcessFromBackground()) {
                Log.d("ccc", "isProcessFromBackground");
                // Cleared before branching, so a later onStart without a trip to the background
                // skips the splash path.
                MarketApp.getInstance().setProcessFromBackground(false);
                if (this.mActivityNewCreate) {
                    Log.d("ccc", "mActivityNewCreate");
                    this.mActivityNewCreate = false;
                    // When start returns false, the window is set up here; the update check is not
                    // run on this path.
                    if (!TTAdManagerHolder.start(this)) {
                        fullScreenDisplay();
                    }
                } else {
                    // Channel params are fetched again on each return, so the refresh interval
                    // used below is the current one. The decision is made on the UI thread because
                    // fullScreenDisplay changes the window.
                    ConfigOpt.LoadChannelParam(new OptCallBack() {
                        @Override
                        public void onResult(final boolean success, final String info) {
                            MainActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (success) {
                                        Log.d("ccc", info);
                                        ParamLoader.loadChannelParams(info);
                                        // Example: with a refresh time of 30000 ms and the app
                                        // away for 45000 ms, 45000 > 30000 and the splash starts.
                                        // A negative refresh time turns this off. When the splash
                                        // starts, the update check and fullScreenDisplay below are
                                        // skipped.
                                        long curTime = System.currentTimeMillis();
                                        long missTime = MarketApp.getInstance().getAppMissTime();
                                        // Show the splash ad again once the app was away longer than the configured time
                                        if (ParamLoader.getRefreshSplashAdTime() >= 0 && curTime - missTime > ParamLoader.getRefreshSplashAdTime()) {
                                            TTAdManagerHolder.start(MainActivity.this);
                                            return;
                                        }
                                    }
                                    // Reached when the params request failed or no splash is due.
                                    MainActivity.this.checkAndUpdate(true);
                                    MainActivity.this.fullScreenDisplay();
                                }
                            });
                        }
                    });
                }
            } else {
                checkAndUpdate(true);
                fullScreenDisplay();
            }
        } else {
            MarketApp.setIsFromPaymentApp(false);
            checkAndUpdate(true);
            fullScreenDisplay();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        showSplashAdCheck();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        // Cleared on every resume. A one-key page or login screen that closed without a result
        // therefore does not leave preLogin blocked.
        this.onLoginProcess = false;
        this.curActivityShow = true;
        super.onResume();
        // A loginNotice request that arrived while paused runs now that the activity is visible.
        // The field is cleared first so the request runs only once.
        if (!StringUtils.isEmpty(this.h5TaskList) && "loginNotice".equals(this.h5TaskList)) {
            this.h5TaskList = null;
            loginNotice();
        }
        Log.d("ccc", "onResume");
    }

    /**
     * Callable from any thread: the loading page is hidden and the main page shown.
     */
    public void showMainPageView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainActivity.this.binding.llLoadingPage.setVisibility(View.GONE);
                MainActivity.this.binding.rlMainPage.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void onPause() {
        this.curActivityShow = false;
        super.onPause();
    }

    /**
     * Runs on its own thread and does nothing while auto update is off. onStart passes fastCheck
     * true, which lets UpdateUtils.isFastQuery skip a check made too soon after the last one. The
     * page's activeUpdate request passes false, so its checks are never skipped by isFastQuery.
     */
    private void checkAndUpdate(final boolean fastCheck) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!MarketApp.ismIsAutoUpdate()) {
                    return;
                }
                if (fastCheck && UpdateUtils.isFastQuery()) {
                    return;
                }
                // The gateway path under MarketApp.host gets a fixed request body. This path calls
                // check() without a callback, while versionCheck calls query() with one.
                new UpgradeHelper.Builder(MainActivity.this).setUpgradeUrl(MarketApp.host + "aixh/gateway").setPackageName(MarketApp.getInstance().getPackageName()).setReqBody("{\"apiCode\":\"BA011\",\"osType\":\"ANDROID\"}").setDelay(100L).setIsAboutChecking(false).build().check();
            }
        }).start();
    }

    /**
     * Answers the page's "isUeedUpdate" request with "Y" when the query callback gets true and "N"
     * otherwise. With auto update off, it answers "N" at once without sending a request.
     */
    private void versionCheck() {
        if (!MarketApp.ismIsAutoUpdate()) {
            webViewCallback("isUeedUpdate", "N");
        } else {
            new UpgradeHelper.Builder(this).setUpgradeUrl(MarketApp.host + "aixh/gateway").setPackageName(MarketApp.getInstance().getPackageName()).setReqBody("{\"apiCode\":\"BA011\",\"osType\":\"ANDROID\"}").setCallback(new CallBack() {
                @Override
                public void onResult(boolean result, String info) {
                    String response = "N";
                    if (result) {
                        response = "Y";
                    }
                    MainActivity.this.webViewCallback("isUeedUpdate", response);
                }
            }).setDelay(100L).setIsAboutChecking(false).build().query();
        }
    }

    /**
     * Returns true only if the permission is already held. On false a request flow has started,
     * and the caller's work continues in onRequestPermissionsResult with requestType as the
     * request code.
     */
    private boolean checkPermission(String permission, String title, String info, int requestType) {
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            doRequestPermission(permission, title, info, requestType);
            return false;
        }
        return true;
    }

    /**
     * shouldShowRequestPermissionRationale is false both for a permission never requested and for
     * one denied with don't ask again. The stored "PERMISSION_DEIND_" flag tells them apart: only
     * a permanent denial lands on the settings dialog, and a pending file chooser is answered empty.
     */
    private void doRequestPermission(final String permission, String title, String info, final int permissionRequestCode) {
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission)
                && ParamsUtils.getBoolean("PERMISSION_DEIND_" + permissionRequestCode, false)) {
            showPermissionSettingDialog(title, info);
            onReceiveValue(null);
            return;
        }
        showExplanation(title, info, permission, permissionRequestCode);
    }

    /**
     * Offers a jump to this app's details page in system settings, where a permission denied with
     * don't ask again can be turned back on. Nothing is retried when the user comes back, so the
     * page has to ask again.
     */
    private void showPermissionSettingDialog(String title, String info) {
        PermissionTipDialog dialog = new PermissionTipDialog(this, title, info, new NextStepListener() {
            @Override
            public void nextStep() {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // A "package:" Uri carrying this app's package name selects its own details page.
                Uri uri = Uri.fromParts("package", MainActivity.this.getPackageName(), null);
                intent.setData(uri);
                MainActivity.this.startActivity(intent);
            }

            // Nothing needs answering here, because every caller has already answered the pending
            // chooser with null.
            @Override
            public void cancel() {
            }
        });
        dialog.setOkBtnText("去设置");
        dialog.show();
    }

    /**
     * Shows the reason first and asks the system only when the user continues. The system's answer
     * then comes back in onRequestPermissionsResult under permissionRequestCode.
     */
    private void showExplanation(String title, String info, final String permission, final int permissionRequestCode) {
        PermissionTipDialog dialog = new PermissionTipDialog(this, title, info, new NextStepListener() {
            @Override
            public void nextStep() {
                MainActivity.this.requestPermission(permission, permissionRequestCode);
            }

            @Override
            public void cancel() {
                // Declining the explanation answers a pending file chooser with no file, so the
                // page is not left waiting.
                MainActivity.this.onReceiveValue(null);
            }
        });
        dialog.show();
    }

    // The "PERMISSION_DEIND_" flag remembers that the request was denied before
    private boolean checkStoragePermission(int requestType) {
        // Example: for MY_PERMISSIONS_REQUEST_STORAGE_IMAGES the key is "PERMISSION_DEIND_99105".
        // Each of the three storage codes keeps its own flag.
        String permissionKey = "PERMISSION_DEIND_" + requestType;
        // From 34 on, access to selected photos only (READ_MEDIA_VISUAL_USER_SELECTED) is enough;
        // without it both READ_MEDIA_IMAGES and READ_MEDIA_VIDEO are needed.
        if (Build.VERSION.SDK_INT >= 34) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) != PackageManager.PERMISSION_GRANTED && (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED)) {
                // The outcomes, traced. On the first request nothing has been denied yet: there is
                // no rationale and no flag, so the explanation dialog shows. After a plain denial
                // the system offers a rationale, so the explanation shows again. After a denial
                // with don't ask again, the flag is set and there is no rationale, so the settings
                // dialog shows and the chooser is answered empty. Every non-granted path returns
                // false.
                if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) && !shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES) && !shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_VIDEO)) {
                    if (ParamsUtils.getBoolean(permissionKey, false)) {
                        if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) && !shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES) && !shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_VIDEO)) {
                            showPermissionSettingDialog(getString(R.string.permission_storage), getString(R.string.permission_storage_info));
                            onReceiveValue(null);
                        } else {
                            showStorageExplanation(requestType);
                        }
                    } else {
                        showStorageExplanation(requestType);
                    }
                } else {
                    showStorageExplanation(requestType);
                }
            } else {
                return true;
            }
        } else if (Build.VERSION.SDK_INT >= 33) {
            // On 33 both media permissions are needed. The branch order is the same as above,
            // without the selected-photos permission.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED) {
                if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES) && !shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_VIDEO)) {
                    if (ParamsUtils.getBoolean(permissionKey, false)) {
                        if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES) && !shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_VIDEO)) {
                            showPermissionSettingDialog(getString(R.string.permission_storage), getString(R.string.permission_storage_info));
                            onReceiveValue(null);
                        } else {
                            showStorageExplanation(requestType);
                        }
                    } else {
                        showStorageExplanation(requestType);
                    }
                } else {
                    showStorageExplanation(requestType);
                }
            } else {
                return true;
            }
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                showStorageExplanation(requestType);
            } else if (ParamsUtils.getBoolean(permissionKey, false)) {
                if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    showPermissionSettingDialog(getString(R.string.permission_storage), getString(R.string.permission_storage_info));
                    onReceiveValue(null);
                } else {
                    showStorageExplanation(requestType);
                }
            } else {
                showStorageExplanation(requestType);
            }
        } else {
            return true;
        }
        // Reached by every branch that opened a dialog. The picker then opens from
        // onRequestPermissionsResult, or not at all.
        return false;
    }

    /**
     * Works like showExplanation, but for the storage set. Its request goes through
     * requestStoragePermission, so the permissions asked for match the SDK level.
     */
    private void showStorageExplanation(final int permissionRequestCode) {
        PermissionTipDialog dialog = new PermissionTipDialog(this, getString(R.string.permission_storage), getString(R.string.permission_storage_info), new NextStepListener() {
            @Override
            public void nextStep() {
                MainActivity.this.requestStoragePermission(permissionRequestCode);
            }

            @Override
            public void cancel() {
                MainActivity.this.onReceiveValue(null);
            }
        });
        dialog.show();
    }

    /**
     * The set requested at each SDK level must equal the set checkStoragePermission tests, because
     * onRequestPermissionsResult needs every entry granted, or from 34 on selected-photos access.
     */
    private void requestStoragePermission(int permissionRequestCode) {
        if (Build.VERSION.SDK_INT >= 34) {
            String[] permissions = {Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED};
            ActivityCompat.requestPermissions(this, permissions, permissionRequestCode);
        } else if (Build.VERSION.SDK_INT == 33) {
            String[] permissions = {Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
            ActivityCompat.requestPermissions(this, permissions, permissionRequestCode);
        } else {
            String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE};
            ActivityCompat.requestPermissions(this, permissions, permissionRequestCode);
        }
    }

    /**
     * Requests a single permission. onRequestPermissionsResult reads its answer from
     * grantResults[0].
     */
    private void requestPermission(String permission, int permissionRequestCode) {
        String[] permissions = {permission};
        ActivityCompat.requestPermissions(this, permissions, permissionRequestCode);
    }

    /**
     * Central result handler for the request codes above. The location, phone-state, camera and
     * storage branches write the code's "PERMISSION_DEIND_" flag: false on grant and true on
     * denial. doRequestPermission and checkStoragePermission read that flag next time. A grant
     * then resumes the interrupted work: the location fetch, the camera, the picker, the step
     * service or the album save.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        String permissionKey = "PERMISSION_DEIND_" + requestCode;
        // A location denial still answers getLocationInfo, with empty latitude and longitude.
        if (requestCode == MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION) {
            // An empty grantResults, as from an interrupted request, is treated as a denial here.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ParamsUtils.setBoolean(permissionKey, false);
                getLastLocation();
                return;
            }
            ParamsUtils.setBoolean(permissionKey, true);
            webViewCallback("getLocationInfo", "{\"latitude\":\"\",\"longitude\":\"\"}");
        } else if (requestCode == MY_PERMISSIONS_REQUEST_READ_PHONE_STATUS) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ParamsUtils.setBoolean(permissionKey, false);
            } else {
                ParamsUtils.setBoolean(permissionKey, true);
            }
        } else if (requestCode == MY_PERMISSIONS_REQUEST_CAMERA_IMAGES || requestCode == MY_PERMISSIONS_REQUEST_CAMERA_VIDEOS) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ParamsUtils.setBoolean(permissionKey, false);
                captureMediaFromCamera(requestCode);
                return;
            }
            ParamsUtils.setBoolean(permissionKey, true);
            onReceiveValue(null);
        } else if (requestCode == MY_PERMISSIONS_REQUEST_STORAGE_IMAGES || requestCode == MY_PERMISSIONS_REQUEST_STORAGE_VIDEOS || requestCode == MY_PERMISSIONS_REQUEST_STORAGE_FILES) {
            // An empty result, as from an interrupted request, leaves the flag and the chooser
            // untouched.
            if (grantResults.length > 0) {
                // Example on 34: a user who allows only selected photos leaves READ_MEDIA_IMAGES
                // denied, so allMatch is false. READ_MEDIA_VISUAL_USER_SELECTED is granted,
                // though, so the picker still opens.
                boolean isAllGranted = Arrays.stream(grantResults).allMatch(grantResult -> grantResult == PackageManager.PERMISSION_GRANTED)
                        || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) == PackageManager.PERMISSION_GRANTED;
                if (isAllGranted) {
                    ParamsUtils.setBoolean(permissionKey, false);
                    captureMediaFromExternalContent(requestCode);
                } else {
                    ParamsUtils.setBoolean(permissionKey, true);
                    onReceiveValue(null);
                }
            }
        } else if (requestCode == MY_PERMISSIONS_REQUEST_ACTIVITY_RECOGNITION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "权限已授予", Toast.LENGTH_SHORT).show();
                startStepService();
            }
        } else if (requestCode == MY_PERMISSIONS_REQUEST_WRITE_PHOTO && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && ImageSaveUtils.saveBase64ToAlbum(this) != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MainActivity.this, "保存成功", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Asks both the GPS and network providers for updates with no minimum time or distance.
     * Whichever delivers first answers the page. It then removes the listener, which ends the
     * updates from both providers.
     */
    private void getLastLocation() {
        this.locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // A listener from an earlier request that got no fix yet is dropped before it is replaced.
        if (this.locationListener != null) {
            this.locationManager.removeUpdates(this.locationListener);
        }
        this.locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                MainActivity.this.locationManager.removeUpdates(MainActivity.this.locationListener);
                JSONObject jsonobject = new JSONObject();
                // Example: a latitude of 31.2304 becomes "31.230400". Both values go to the page
                // as strings.
                jsonobject.put("latitude", String.format("%.6f", latitude));
                jsonobject.put("longitude", String.format("%.6f", longitude));
                String locationJson = jsonobject.toJSONString();
                MainActivity.this.webViewCallback("getLocationInfo", locationJson);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                // Any status change stops the updates. Only OUT_OF_SERVICE and
                // TEMPORARILY_UNAVAILABLE also answer the page, with empty coordinates.
                MainActivity.this.locationManager.removeUpdates(MainActivity.this.locationListener);
                if (status == LocationProvider.OUT_OF_SERVICE || status == LocationProvider.TEMPORARILY_UNAVAILABLE) {
                    MainActivity.this.webViewCallback("getLocationInfo", "{\"latitude\":\"\",\"longitude\":\"\"}");
                }
            }
        };
        // requestLocationUpdates needs the permission at this point. Without it, the page gets
        // empty coordinates and no listener is registered.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            webViewCallback("getLocationInfo", "{\"latitude\":\"\",\"longitude\":\"\"}");
            return;
        }
        this.locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0.0f, this.locationListener);
        this.locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0L, 0.0f, this.locationListener);
    }

    /**
     * mediaType is the permission request code: MY_PERMISSIONS_REQUEST_CAMERA_IMAGES captures an
     * image and MY_PERMISSIONS_REQUEST_CAMERA_VIDEOS a video. Any other value returns false
     * without answering the chooser.
     */
    private boolean captureMediaFromCamera(int mediaType) {
        String action = null;
        if (mediaType == MY_PERMISSIONS_REQUEST_CAMERA_IMAGES) {
            action = MediaStore.ACTION_IMAGE_CAPTURE;
        } else if (mediaType == MY_PERMISSIONS_REQUEST_CAMERA_VIDEOS) {
            action = MediaStore.ACTION_VIDEO_CAPTURE;
        }
        if (StringUtils.isEmpty(action)) {
            return false;
        }
        // Uses the external cache when storage is mounted, otherwise the internal cache directory.
        File imageDir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            imageDir = getExternalCacheDir();
        }
        if (imageDir == null) {
            imageDir = getCacheDir();
        }
        // The name is the current time in ms plus ".jpg", and the same pattern is used for video
        // captures.
        File imagePath = new File(imageDir, System.currentTimeMillis() + ".jpg");
        Intent photoIntent = new Intent(action);
        // The authority must be the one the FileProvider is registered under, and the directory
        // must be covered by its paths, or getUriForFile throws. The URI is kept in imageUri
        // because with EXTRA_OUTPUT the camera returns no data, and onActivityResult
        // hands imageUri to the chooser instead.
        this.imageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", imagePath);
        photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, this.imageUri);
        photoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivityForResult(photoIntent, RECORDER_IMAGE_REQUEST);
            return true;
        } catch (Exception e) {
            // Example: with no app to handle the capture action, startActivityForResult throws
            // ActivityNotFoundException, and the chooser is then answered empty.
            e.printStackTrace();
            onReceiveValue(null);
            return false;
        }
    }

    /**
     * MY_PERMISSIONS_REQUEST_STORAGE_IMAGES picks an image and MY_PERMISSIONS_REQUEST_STORAGE_VIDEOS
     * a video from MediaStore; MY_PERMISSIONS_REQUEST_STORAGE_FILES opens GET_CONTENT for any type.
     * Results come back under RECORDER_IMAGE_STORAGE_REQUEST.
     */
    private boolean captureMediaFromExternalContent(int mediaType) {
        Intent photoIntent = null;
        if (mediaType == MY_PERMISSIONS_REQUEST_STORAGE_IMAGES) {
            photoIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        } else if (mediaType == MY_PERMISSIONS_REQUEST_STORAGE_VIDEOS) {
            photoIntent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        } else if (mediaType == MY_PERMISSIONS_REQUEST_STORAGE_FILES) {
            photoIntent = new Intent(Intent.ACTION_GET_CONTENT);
            photoIntent.setType("*/*");
        }
        // Any other code returns false without starting an activity.
        if (photoIntent == null) {
            return false;
        }
        try {
            startActivityForResult(photoIntent, RECORDER_IMAGE_STORAGE_REQUEST);
            return true;
        } catch (Exception e) {
            // A picker that cannot be started answers the chooser empty, just like a cancelled
            // pick.
            e.printStackTrace();
            onReceiveValue(null);
            return false;
        }
    }

    /**
     * The client is set before loadUrl, so the first page's onPageFinished reaches
     * XYHWebViewClient, which then registers the bridge handlers.
     */
    private void startLoadWebView() {
        registerWebViewClient();
        this.binding.mainWebView.loadUrl(MarketApp.host);
    }

    private void configWebView() {
        // JavaScript must be on for the bridge and for the scripts that later run through
        // evaluateJavascript.
        this.binding.mainWebView.getSettings().setJavaScriptEnabled(true);
        this.binding.mainWebView.getSettings().setDomStorageEnabled(true);
        this.binding.mainWebView.getSettings().setGeolocationEnabled(true);
        // An https page loads no plain-http subresources.
        this.binding.mainWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        // The stock user agent is read first and the suffix is appended once. The page can then
        // recognise this app by the trailing MarketApp.company + "Android" text.
        String userAgentString = this.binding.mainWebView.getSettings().getUserAgentString();
        // Exposes WebAppInterface under the name AndroidBridge, which the script in
        // initAdContainerXY calls.
        this.binding.mainWebView.addJavascriptInterface(new WebAppInterface(this), "AndroidBridge");
        this.binding.mainWebView.getSettings().setUserAgentString(userAgentString + " " + MarketApp.company + "Android");
        this.binding.mainWebView.setWebChromeClient(new WebChromeClient() {
            // Not an override of any public WebChromeClient method, so the compiler checks neither
            // its name nor its signature. With capture set, "image" maps to the camera image code
            // and "video/mp4" to the video code; any other type returns without starting anything.
            // Without capture the same test picks a gallery code, and anything else falls back to
            // the code for any file.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                boolean enableCapture = !TextUtils.isEmpty(capture);
                Uri pictureUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                // A null type ends here, before the callback is stored.
                if (acceptType != null) {
                    MainActivity.this.uploadFile = uploadMsg;
                } else {
                    return;
                }
                if (enableCapture) {
                    int permissionRequestCode = -1;
                    if (acceptType.contains("image")) {
                        permissionRequestCode = MY_PERMISSIONS_REQUEST_CAMERA_IMAGES;
                    } else if (acceptType.contains("video/mp4")) {
                        permissionRequestCode = MY_PERMISSIONS_REQUEST_CAMERA_VIDEOS;
                    }
                    if (permissionRequestCode < 0) {
                        return;
                    }
                    // When the permission is held, the capture starts now. Otherwise it resumes in
                    // onRequestPermissionsResult under the same code.
                    if (MainActivity.this.checkPermission(Manifest.permission.CAMERA, MainActivity.this.getString(R.string.permission_camera_title), MainActivity.this.getString(R.string.permission_camera_detail), permissionRequestCode)) {
                        MainActivity.this.captureMediaFromCamera(permissionRequestCode);
                        return;
                    }
                    return;
                }
                int permissionRequestCode;
                if (acceptType.contains("image")) {
                    permissionRequestCode = MY_PERMISSIONS_REQUEST_STORAGE_IMAGES;
                } else if (acceptType.contains("video/mp4")) {
                    permissionRequestCode = MY_PERMISSIONS_REQUEST_STORAGE_VIDEOS;
                } else {
                    permissionRequestCode = MY_PERMISSIONS_REQUEST_STORAGE_FILES;
                }
                // This path checks only READ_EXTERNAL_STORAGE through checkPermission, while
                // onShowFileChooser uses the SDK-aware checkStoragePermission.
                if (MainActivity.this.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, MainActivity.this.getString(R.string.permission_storage), MainActivity.this.getString(R.string.permission_storage_info), permissionRequestCode)) {
                    MainActivity.this.captureMediaFromExternalContent(permissionRequestCode);
                }
            }

            // Picks a request code from the accept types and the capture flag, then runs the
            // matching permission check. Returning true tells WebView the chooser is handled and
            // will be answered through filePathCallback.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                boolean enableCapture = fileChooserParams.isCaptureEnabled();
                String[] acceptTypes = fileChooserParams.getAcceptTypes();
                if (acceptTypes == null || acceptTypes.length <= 0) {
                    return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
                }
                int length = acceptTypes.length;
                boolean acceptImage = false;
                boolean acceptVideo = false;
                int i = 0;
                while (true) {
                    if (i >= length) {
                        break;
                    }
                    String acceptType = acceptTypes[i];
                    if (acceptType.contains("image")) {
                        acceptImage = true;
                        break;
                    } else if (acceptType.contains("video/mp4")) {
                        acceptVideo = true;
                        break;
                    } else {
                        i++;
                    }
                }
                // Stored before the permission flow, so the dialog, the permission result and the
                // activity result can each answer it.
                MainActivity.this.filePathCallback = filePathCallback;
                if (enableCapture) {
                    int permissionRequestCode = -1;
                    if (acceptImage) {
                        permissionRequestCode = MY_PERMISSIONS_REQUEST_CAMERA_IMAGES;
                    } else if (acceptVideo) {
                        permissionRequestCode = MY_PERMISSIONS_REQUEST_CAMERA_VIDEOS;
                    }
                    // Capture was asked for a type that is neither an image nor mp4 video.
                    // Returning false hands the request back to WebView as not handled.
                    if (permissionRequestCode < 0) {
                        return false;
                    }
                    if (MainActivity.this.checkPermission(Manifest.permission.CAMERA, MainActivity.this.getString(R.string.permission_camera_title), MainActivity.this.getString(R.string.permission_camera_detail), permissionRequestCode)) {
                        MainActivity.this.captureMediaFromCamera(permissionRequestCode);
                    }
                } else {
                    int permissionRequestCode;
                    if (acceptImage) {
                        permissionRequestCode = MY_PERMISSIONS_REQUEST_STORAGE_IMAGES;
                    } else if (acceptVideo) {
                        permissionRequestCode = MY_PERMISSIONS_REQUEST_STORAGE_VIDEOS;
                    } else {
                        permissionRequestCode = MY_PERMISSIONS_REQUEST_STORAGE_FILES;
                    }
                    if (MainActivity.this.checkStoragePermission(permissionRequestCode)) {
                        MainActivity.this.captureMediaFromExternalContent(permissionRequestCode);
                        return true;
                    }
                }
                // Also returns true while a permission dialog is pending; the answer arrives later
                // through onReceiveValue.
                return true;
            }
        });
        // Only logs the scroll offset.
        this.binding.mainWebView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                Log.d("ccc", "scrollY = " + MainActivity.this.binding.mainWebView.getScrollY());
            }
        });
        // Loading starts last, so the settings, the bridge object and the chrome client are all in
        // place for the first page.
        startLoadWebView();
    }

    private void registerWebViewClient() {
        // Created only once. The activity is passed as RegisterHandler so the bridge handlers can
        // call back into it.
        if (this.wvjWebViewClient == null) {
            this.wvjWebViewClient = new XYHWebViewClient(this.binding.mainWebView, this);
            this.binding.mainWebView.setWebViewClient(this.wvjWebViewClient);
        }
    }

    // Injects a script that reports the element position back through AndroidBridge until it stops moving
    private void initAdContainerXY(String adContainerId) {
        // Each animation frame reads the element's rectangle. A changed top resets the idle count
        // and is sent to AndroidBridge.onElementPositionChanged; after 30 frames in a row without
        // change, the loop ends. JSONObject.quote turns "#" + id into a quoted, escaped string
        // literal that String.format places inside querySelector: an id of ad1 becomes "#ad1",
        // quotes included.
        String script = String.format("(function() {let lastLeft = null;let lastTop = null;let sametime = 0;function updatePosition() {   var elem = document.querySelector(%s);   const rect = elem.getBoundingClientRect();   const currentLeft = rect.left;   const currentTop = rect.top;   if(currentTop == lastTop){       sametime++;       console.log('位置没有变化:'+sametime);       if(sametime >= 30){           return;       }       requestAnimationFrame(updatePosition);       return;   }   sametime = 0;   lastTop = currentTop;   console.log('位置有变化：'+currentTop);   lastLeft = currentLeft;   lastTop = currentTop;   AndroidBridge.onElementPositionChanged(rect.top, rect.left, rect.width, rect.height);   requestAnimationFrame(updatePosition);}requestAnimationFrame(updatePosition);})()", org.json.JSONObject.quote("#" + adContainerId));
        this.binding.mainWebView.evaluateJavascript(script, null);
    }

    private void getAdContainerXY(String adContainerId) {
        // The script returns the element's size, its top and left in page coordinates (with scroll
        // added), and its position in the viewport. It returns null when no element has that id.
        // evaluateJavascript delivers the value as JSON text, so a null result arrives as the
        // string "null".
        String script = String.format("(function() {  var elem = document.querySelector(%s);  if (!elem) return null;  var rect = elem.getBoundingClientRect();  return {    width: rect.width,    height: rect.height,    top: rect.top + window.scrollY,    left: rect.left + window.scrollX,    topInView: rect.top,    leftInView: rect.left  };})()", org.json.JSONObject.quote("#" + adContainerId));
        this.binding.mainWebView.evaluateJavascript(script, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String result) {
                try {
                    if (result != null) {
                        if (!"null".equals(result)) {
                            org.json.JSONObject json = new org.json.JSONObject(result);
                            int width = (int) json.getDouble("width");
                            int height = (int) json.getDouble("height");
                            float top = (float) json.getDouble("top");
                            float left = (float) json.getDouble("left");
                            StyleBean sb = new StyleBean();
                            sb.setW(width);
                            sb.setH(height);
                            sb.setY(top);
                            sb.setX(left);
                            // The container's Y comes from the page top, which includes
                            // window.scrollY.
                            MainActivity.this.adjustAdViewY(top);
                        }
                    }
                } catch (Exception e) {
                    Log.e("ccc", "解析失败", e);
                }
            }
        });
    }

    private void adjustAdViewY(float top) {
        // getBoundingClientRect gives CSS pixels, which are treated as dp here. The value is cut
        // to an int first, so 120.7 is placed as 120 dp.
        this.binding.adContainer.setY(MarketApp.dpToPx((int) top));
    }

    /**
     * Posts to the UI thread because callers include payment threads and SDK callbacks. The name
     * called on the page is MarketApp.H5Prefix followed by handlerName. wvjWebViewClient is set
     * during onCreate, so calls from onCreate onward find it.
     */
    private void webViewCallback(final String handlerName, final String params) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("ccc", "handlerName:" + handlerName);
                // The page must have registered a handler under this exact prefixed name. The call
                // is sent without waiting for a reply.
                MainActivity.this.wvjWebViewClient.callHandler(MarketApp.H5Prefix + handlerName, params);
            }
        });
    }

    /**
     * Opens the account login screen, NewLoginActivity or LoginActivity depending on
     * MarketApp.isNewLoginView, for a result under LOGIN_REQUEST. When a pre-login cache is valid,
     * the one-key page is dismissed first and the screen starts from the dismiss callback.
     */
    private void toUserLoginActivity(final int type) {
        postLoginKeyEvent("ts_login");
        if (JVerificationInterface.isValidePreloginCache(this)) {
            JVerificationInterface.dismissLoginAuthActivity(true, new RequestCallback() {
                @Override
                public void onResult(int code, Object obj) {
                    int route = 0;
                    if (route == 0) {
                        if (MarketApp.isNewLoginView()) {
                            Intent intent = new Intent(MainActivity.this, NewLoginActivity.class);
                            MainActivity.this.startActivityForResult(intent, MainActivity.LOGIN_REQUEST);
                            return;
                        }
                        Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                        MainActivity.this.startActivityForResult(intent, MainActivity.LOGIN_REQUEST);
                    } else if (route == 1) {
                        MainActivity.this.showUserLoginBottomSheet();
                    }
                }
            });
        } else if (MarketApp.isNewLoginView()) {
            Intent intent = new Intent(this, NewLoginActivity.class);
            startActivityForResult(intent, LOGIN_REQUEST);
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, LOGIN_REQUEST);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // onLoginProcess is cleared before preLogin(LOGIN_NORMAL) runs for RE_ONEKEY_LOGIN, because
        // preLogin returns at once while that flag is still true.
        if (requestCode == LOGIN_REQUEST) {
            // Any return from the login screen ends the login guard, whatever the result code.
            this.onLoginProcess = false;
            if (resultCode == RESULT_OK) {
                // The login screen returns the token under "APP_TOKEN". It is stored under the
                // same key and sent to the page; logout clears it.
                String appToken = data.getStringExtra("APP_TOKEN");
                ParamsUtils.setString("APP_TOKEN", appToken);
                webViewCallback("oneKeyLoginResponse", appToken);
                return;
            } else if (resultCode == RE_ONEKEY_LOGIN) {
                preLogin(LOGIN_NORMAL);
            }
        } else if (requestCode == OTHER_WEBVIEW_REQUEST_CODE && data != null) {
            String redirectUrl = data.getStringExtra("REDIRECT_URL");
            if (!StringUtils.isEmpty(redirectUrl)) {
                webViewCallback("redirect", redirectUrl);
            }
        }
        // A successful login has already returned, and the request codes are distinct, so at most
        // one branch in each chain acts.
        if (requestCode == RECORDER_IMAGE_REQUEST) {
            if (resultCode == RESULT_OK) {
                onReceiveValue(this.imageUri);
            } else {
                onReceiveValue(null);
            }
        } else if (requestCode == RECORDER_IMAGE_STORAGE_REQUEST) {
            if (resultCode == RESULT_OK && data != null) {
                onReceiveValue(data.getData());
            } else {
                onReceiveValue(null);
            }
        }
    }

    /**
     * Answers the pending file chooser with one Uri, or with null, which WebView treats as a
     * cancelled pick, and then drops the callback. With no pending chooser the call does nothing,
     * so cancel and failure paths can call it without checking.
     */
    private void onReceiveValue(Uri result) {
        if (this.filePathCallback != null) {
            if (result != null) {
                this.filePathCallback.onReceiveValue(new Uri[]{result});
            } else {
                this.filePathCallback.onReceiveValue(null);
            }
            this.filePathCallback = null;
        }
    }

    /**
     * Called by the login dialog. An empty token ends the login guard without telling the page.
     */
    @Override
    public void loginResult(String appToken) {
        this.onLoginProcess = false;
        if (!StringUtils.isEmpty(appToken)) {
            webViewCallback("oneKeyLoginResponse", appToken);
        }
    }

    /**
     * Result of a WeChat payment started in wxpay; it is reported to the page the same way as an
     * Alipay result.
     */
    @Override
    public void onPayResult(WXPayResult result) {
        if (result.isSuccess()) {
            paymentResult("payClient", true);
        } else {
            paymentResult("payClient", false);
        }
    }

    private void openAppNotification() {
        JPushInterface.goToAppNotificationSettings(this);
    }

    private void checkAppNotification() {
        // isNotificationEnabled returns an int, and only 1 counts as enabled. The page gets "Y" or
        // "N" as "isAppOpenNotification".
        boolean enabled = JPushInterface.isNotificationEnabled(this) == 1;
        String response = enabled ? "Y" : "N";
        webViewCallback("isAppOpenNotification", response);
    }

    /**
     * Routes the page's ad label. "gm_banner" loads a banner into adContainer; "gm_inter" and
     * "gm_inter_half" load an interstitial; "gm_native" and "gm_native_big" load a feed ad placed
     * by the request's "style"; "gm_jlvideo" loads a reward video. Other labels do nothing. For
     * banner, interstitial and reward video, "chnlAdv" is answered "success" right after the load
     * call, before the ad itself shows.
     */
    private void showAd(String adStyle, org.json.JSONObject object) {
        if ("gm_banner".equals(adStyle)) {
            BannerAdHelper.instance().loadBannerAd(this, this.binding.adContainer);
            webViewCallback("chnlAdv", "success");
            return;
        } else if (!"gm_inter".equals(adStyle) && !"gm_inter_half".equals(adStyle)) {
            if (!"gm_native".equals(adStyle) && !"gm_native_big".equals(adStyle)) {
                if ("gm_jlvideo".equals(adStyle)) {
                    this.rewardStart = true;
                    RewardVideoHelper.instance().loadRewardVideoAd(this, this);
                    webViewCallback("chnlAdv", "success");
                    return;
                }
                return;
            }
            Log.d("ccc", "gm_native:" + object.toString());
            object.optString("id");
            try {
                // A request without a "style" object throws JSONException here and ends with no ad
                // and no answer.
                org.json.JSONObject style = object.getJSONObject("style");
                StyleBean sb = new StyleBean();
                sb.setH(style.optInt("h"));
                sb.setW(style.optInt("w"));
                sb.setX(style.optDouble("x"));
                sb.setY(style.optDouble("y"));
                // The container is sized and placed from the style's dp values before the ad
                // loads, so the ad appears over the page element.
                refreshAdContainer(sb);
                if (style != null) {
                    // A container that is already shown is only moved by refreshAdContainer above;
                    // no second ad is loaded.
                    if (!this.binding.adContainer.isShown()) {
                        Log.d("ccc", "Ad load");
                        FeedAdHelper.instance().loadFeedAd(this, adStyle, this.binding.adContainer, new NativeAdCallback() {
                            @Override
                            public void callback(View view) {
                                String response = String.format("{\"result\":\"1\"}");
                                MainActivity.this.webViewCallback("gm_native_view", response);
                            }
                        });
                        return;
                    }
                    Log.d("ccc", "Ad already display");
                    return;
                }
                return;
            } catch (JSONException e) {
                return;
            }
        }
        // Reached for "gm_inter" and "gm_inter_half".
        InterAdHelper.instance().loadInterFullScreenAd(this, adStyle);
        webViewCallback("chnlAdv", "success");
    }

    @Override
    public void rewardCallback(int code, String info) {
        // Example: code 1 produces {"ret":1} under "chnlAdvRes". The flag is then cleared, so
        // later callbacks for the same video are not sent.
        if (this.rewardStart) {
            String response = String.format("{\"ret\":" + code + "}");
            webViewCallback("chnlAdvRes", response);
            this.rewardStart = false;
        }
    }

    /**
     * Polls every 20 ms on the UI thread. Each tick compares adContainer's Y with the previous
     * tick and asks the page for the element position again. nCount rises on every tick with an
     * unchanged Y and is not reset when Y changes, so the count is of unchanged ticks in total,
     * not in a row. A new call cancels the running timer and resets both counters.
     */
    private void startContainerTimer(final String adContainerId) {
        if (this.timer != null) {
            this.timer.cancel();
        }
        this.nCount = 0;
        this.oldY = 0.0f;
        this.timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        float Y = MainActivity.this.binding.adContainer.getY();
                        Log.d("ddd", "startContainerTimer Y:" + Y + ",oldY" + MainActivity.this.oldY);
                        if (Y == MainActivity.this.oldY) {
                            MainActivity.this.nCount++;
                        }
                        // The comparison is ==, so the timer cancels itself exactly at the 30th
                        // unchanged tick.
                        if (MainActivity.this.nCount == 30) {
                            MainActivity.this.timer.cancel();
                            return;
                        }
                        MainActivity.this.oldY = Y;
                        // The page answers asynchronously, and the answer may move the container
                        // before the next tick reads Y.
                        MainActivity.this.getAdContainerXY(adContainerId);
                    }
                });
            }
        };
        // Fixed-rate scheduling keeps the 20 ms pace even when a tick runs late; the work itself
        // is posted to the UI thread.
        this.timer.scheduleAtFixedRate(task, 0L, 20L);
    }

    /**
     * The touch listener returns false, so the WebView still gets every event. ACTION_MOVE reads
     * the position once per move. ACTION_UP starts the script that follows the position until it
     * settles, covering a fling after release.
     */
    private void addContainerListener(final String adContainerId) {
        this.binding.mainWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    MainActivity.this.getAdContainerXY(adContainerId);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    MainActivity.this.initAdContainerXY(adContainerId);
                }
                return false;
            }
        });
    }

    /**
     * Opens the full-screen one-key page (LOGIN_NORMAL).
     */
    @Override
    public void oneKeyLogin() {
        preLogin(LOGIN_NORMAL);
    }

    /**
     * Opens the dialog one-key page (LOGIN_NOTICE).
     */
    @Override
    public void loginNotice() {
        preLogin(LOGIN_NOTICE);
    }

    @Override
    public void getLocation() {
        // When the permission is already held, the fetch starts now. Otherwise the permission
        // result either fetches the location or answers with empty coordinates.
        if (checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, getString(R.string.permission_location), getString(R.string.permission_location_info), MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION)) {
            getLastLocation();
        }
    }

    @Override
    public void idCardFront() {
        // The front side yields the identity fields; the back side yields the issuing office and
        // the validity dates.
        startIDCardOcr(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeFrontSide);
    }

    @Override
    public void idCardBack() {
        startIDCardOcr(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeBackSide);
    }

    /**
     * Answers "version" with versionName, "&" and the package name, e.g. "2.1.0&" followed by the
     * package. If the lookup fails, it answers with an empty string.
     */
    @Override
    public void version() {
        try {
            String packageName = getPackageName();
            PackageInfo packageInfo = getPackageManager().getPackageInfo(packageName, 0);
            String version = packageInfo.versionName;
            String response = version + "&" + packageName;
            webViewCallback("version", response);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            webViewCallback("version", "");
        }
    }

    @Override
    public void logout() {
        // Only the stored token is cleared; nothing is sent to the page or to a server.
        ParamsUtils.setString("APP_TOKEN", "");
    }

    @Override
    public void motion(String name, String idCard) {
        startFaceFound(name, idCard);
    }

    @Override
    public void videoView() {
        // VideoActivity starts without a result, so nothing is reported back to the page.
        Intent intent = new Intent(this, VideoActivity.class);
        startActivity(intent);
    }

    /**
     * Sets the payment flag for every result, success or failure. The next onStart, such as the
     * one on return from a payment app, then skips the splash ad and clears the flag. The page
     * gets {"payResult":"Y"} or {"payResult":"N"}.
     */
    private void paymentResult(final String handlerName, final boolean success) {
        MarketApp.setIsFromPaymentApp(true);
        String response = "{\"payResult\":\"Y\"}";
        if (!success) {
            response = "{\"payResult\":\"N\"}";
        }
        webViewCallback(handlerName, response);
    }

    /**
     * Works in two steps. PaymentOpt.payment sends orderStr, cashierId and returnUrl to the server
     * and gets back a "payInfo" order string; the Alipay SDK's PayTask then pays with it. payV2
     * blocks until the payment finishes, so it runs on its own thread. Any failure, from parsing
     * to the server step, reports "N".
     */
    @Override
    public void alipay(final String pJson) {
        try {
            org.json.JSONObject json = new org.json.JSONObject(pJson);
            String orderInfo = json.optString("orderStr");
            String cashierId = json.optString("cashierId");
            String returnUrl = json.optString("returnUrl");
            PaymentOpt.payment(orderInfo, cashierId, returnUrl, new OptCallBack() {
                @Override
                public void onResult(boolean success, final String info) {
                    if (success) {
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    org.json.JSONObject infoJson = new org.json.JSONObject(info);
                                    String payInfo = infoJson.optString("payInfo");
                                    PayTask alipay = new PayTask(MainActivity.this);
                                    Map<String, String> result = alipay.payV2(payInfo, true);
                                    String status = result.get("resultStatus");
                                    String payResult = result.get("result");
                                    // The "result" entry is JSON text. Only a code of "10000" in
                                    // alipay_trade_app_pay_response counts as paid; any other code
                                    // or a parse failure reports "N".
                                    org.json.JSONObject payResultJson = new org.json.JSONObject(payResult);
                                    if ("10000".equals(payResultJson.getJSONObject("alipay_trade_app_pay_response").getString("code"))) {
                                        MainActivity.this.paymentResult("payClient", true);
                                    } else {
                                        MainActivity.this.paymentResult("payClient", false);
                                    }
                                } catch (Exception e) {
                                    MainActivity.this.paymentResult("payClient", false);
                                }
                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                        return;
                    }
                    MainActivity.this.paymentResult("payClient", false);
                }
            });
        } catch (JSONException e) {
            paymentResult("payClient", false);
        }
    }

    /**
     * Uses the same server step as alipay, but here payInfo is a JSON object whose fields fill a
     * WXPayReq. sendReq only hands the request to WeChat; the outcome arrives later in
     * onPayResult. A missing field throws inside the thread and reports "N".
     */
    @Override
    public void wxpay(final String pJson) {
        try {
            org.json.JSONObject json = new org.json.JSONObject(pJson);
            String orderInfo = json.optString("orderStr");
            String cashierId = json.optString("cashierId");
            String returnUrl = json.optString("returnUrl");
            PaymentOpt.payment(orderInfo, cashierId, returnUrl, new OptCallBack() {
                @Override
                public void onResult(boolean success, final String info) {
                    if (success) {
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    org.json.JSONObject infoJson = new org.json.JSONObject(info);
                                    String payInfo = infoJson.optString("payInfo");
                                    org.json.JSONObject payInfoJson = new org.json.JSONObject(payInfo);
                                    // The key spellings must match the server's JSON exactly:
                                    // "appid" and "noncestr" are all lower case, while the other
                                    // keys are camel case.
                                    String appId = payInfoJson.getString("appid");
                                    WXPay wXPay = new WXPay(MainActivity.this);
                                    wXPay.setOnPayListener(MainActivity.this);
                                    WXPayReq req = new WXPayReq();
                                    req.setAppId(appId);
                                    req.setPartnerId(payInfoJson.getString("partnerId"));
                                    req.setPrepayId(payInfoJson.getString("prepayId"));
                                    req.setPackageValue(payInfoJson.getString("packageValue"));
                                    req.setNonceStr(payInfoJson.getString("noncestr"));
                                    req.setTimestamp(payInfoJson.getString("timestamp"));
                                    req.setSign(payInfoJson.getString("sign"));
                                    wXPay.sendReq(req);
                                } catch (Exception e) {
                                    MainActivity.this.paymentResult("payClient", false);
                                }
                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }
                }
            });
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * OtherWebActivity opens the URL, and any "REDIRECT_URL" it returns is relayed to the page in
     * onActivityResult.
     */
    @Override
    public void otherWebView(String hostUrl) {
        Intent intent = new Intent(this, OtherWebActivity.class);
        intent.putExtra("toUrl", hostUrl);
        startActivityForResult(intent, OTHER_WEBVIEW_REQUEST_CODE);
    }

    /**
     * Reads the game URL and name from the channel params under "game_h5". With no URL configured,
     * nothing opens.
     */
    @Override
    public void gameWebView(String userId) {
        String channelId = "game_h5";
        String gameUrl = ParamLoader.getParamByLabel(channelId, "advUrl", true);
        String gameName = ParamLoader.getParamByLabel(channelId, "advName", false);
        if (!StringUtils.isEmpty(gameUrl)) {
            Intent intent = new Intent(this, GameWebActivity.class);
            intent.putExtra("userId", userId);
            intent.putExtra("gameName", gameName);
            intent.putExtra("toUrl", gameUrl);
            startActivity(intent);
        }
    }

    @Override
    public void permission() {
        // PermissionActivity starts without a result.
        Intent intent = new Intent(this, PermissionActivity.class);
        startActivity(intent);
    }

    /**
     * Entry point for one-key login, guarded by onLoginProcess. The verification SDK is used only
     * when it is initialised and the network supports it. Otherwise the user goes to the login
     * screen, with a toast in the network case. A valid pre-login cache goes straight to
     * loginAuth. Otherwise a pre-login with a 5000 ms timeout runs first: code 7000 continues to
     * loginAuth, 7002 stops, and any other code falls back to the login screen.
     */
    private void preLogin(final int type) {
        if (this.onLoginProcess) {
            return;
        }
        // Set before any branch, and cleared only by the paths listed on the field.
        this.onLoginProcess = true;
        if (!JVerificationInterface.isInitSuccess()) {
            Log.d("ccc", "isInitSuccess false");
            toUserLoginActivity(type);
            return;
        }
        boolean verifyEnable = JVerificationInterface.checkVerifyEnable(this);
        if (!verifyEnable) {
            showErrMsg("当前网络不支持一键登录");
            toUserLoginActivity(type);
            return;
        }
        Log.d("ccc", "loginAuth");
        if (JVerificationInterface.isValidePreloginCache(this)) {
            loginAuth(type);
        } else {
            JVerificationInterface.preLogin(this, 5000, new PreLoginListener() {
                @Override
                public void onResult(int code, String content, org.json.JSONObject json) {
                    if (code == 7000) {
                        MainActivity.this.loginAuth(type);
                    } else if (code != 7002) {
                        MainActivity.this.toUserLoginActivity(type);
                    }
                }
            });
        }
    }

    /**
     * LOGIN_NORMAL uses the full-screen configs and any other value the dialog ones. The UI config
     * must be set before loginAuth opens the page.
     */
    private void loginAuth(final int type) {
        postLoginKeyEvent("ts_oneclike_login");
        if (type == LOGIN_NORMAL) {
            JVerifyUIConfig portraitConfig = getFullScreenPortraitConfig(type);
            JVerifyUIConfig landscapeConfig = getFullScreenLandscapeConfig(type);
            JVerificationInterface.setCustomUIWithConfig(portraitConfig, landscapeConfig);
        } else {
            JVerifyUIConfig portraitConfig = getDialogPortraitConfig(type);
            JVerifyUIConfig landscapeConfig = getDialogLandscapeConfig(type);
            JVerificationInterface.setCustomUIWithConfig(portraitConfig, landscapeConfig);
        }
        LoginSettings settings = new LoginSettings();
        // The SDK closes its page after a login result and gives up after 15000 ms.
        settings.setAutoFinish(true);
        settings.setTimeout(15000);
        // When otherLoginResult is true at a page event, the one-key page is closed, and in
        // LOGIN_NOTICE mode the page also gets "halfClose". Resetting it here stops a value left
        // from an earlier login from closing the new page at once.
        MarketApp.getInstance().otherLoginResult = false;
        settings.setAuthPageEventListener(new AuthPageEventListener() {
            @Override
            public void onEvent(int code, String event) {
                if (MarketApp.getInstance().otherLoginResult) {
                    JVerificationInterface.dismissLoginAuthActivity();
                    if (type == LOGIN_NOTICE) {
                        MainActivity.this.webViewCallback("halfClose", "Close");
                    }
                }
            }
        });
        // Code 6000 carries a token that LoginOpt.oneKeyLogin exchanges with the server for the
        // app token. That token is stored and sent to the page as "oneKeyLoginResponse"; a server
        // failure goes to showLoginErrMsg. Code 6002 shows nothing, and other codes show the SDK's
        // message as a toast. The guard is cleared for every code.
        JVerificationInterface.loginAuth(this, settings, new VerifyListener() {
            @Override
            public void onResult(int code, String content, String operator, org.json.JSONObject jsonObject) {
                MainActivity.this.onLoginProcess = false;
                if (code == 6000) {
                    MainActivity.this.postLoginKeyEvent("ts_oneclike_login_button");
                    LoginOpt.oneKeyLogin(content, new OptCallBack() {
                        @Override
                        public void onResult(boolean success, String info) {
                            if (success) {
                                ParamsUtils.setString("APP_TOKEN", info);
                                MainActivity.this.webViewCallback("oneKeyLoginResponse", info);
                            } else {
                                MainActivity.this.showLoginErrMsg(info);
                            }
                        }
                    });
                } else if (code != 6002) {
                    MainActivity.this.showErrMsg(content);
                }
            }
        });
    }

    /**
     * Full-screen portrait page. The logo, number, slogan and login button are stacked by Y offset
     * (logo bottom at 170, then 180, 205 and 290). The privacy text sits at 240, and an extra
     * button 360 dp down leads to the login screen. The privacy box starts unchecked.
     */
    private JVerifyUIConfig getFullScreenPortraitConfig(final int type) {
        JVerifyUIConfig.Builder uiConfigBuilder = new JVerifyUIConfig.Builder();
        uiConfigBuilder.setStatusBarTransparent(true);
        uiConfigBuilder.setStatusBarDarkMode(true);
        uiConfigBuilder.setSloganTextColor(-3092263);
        int[] bitmapSize = BitmapUtil.getDrawableSize(this, R.drawable.login_logo);
        if (bitmapSize[0] != 0) {
            // The logo's bottom edge sits at 170, just above the number field at 180. Example: a
            // logo 70 high gets an offset of 100. A width of 0 means no size was found, and the
            // SDK keeps its default logo size.
            uiConfigBuilder.setLogoOffsetY(170 - bitmapSize[1]);
            uiConfigBuilder.setLogoWidth(bitmapSize[0]);
            uiConfigBuilder.setLogoHeight(bitmapSize[1]);
        }
        uiConfigBuilder.setNumFieldOffsetY(180);
        uiConfigBuilder.setSloganOffsetY(205);
        uiConfigBuilder.setPrivacyState(false);
        uiConfigBuilder.setLogoImgPath("login_logo");
        uiConfigBuilder.setNavTransparent(true);
        uiConfigBuilder.setNavReturnBtnOffsetY(10);
        uiConfigBuilder.setNavReturnBtnOffsetX(10);
        uiConfigBuilder.setNavReturnBtnHeight(20);
        uiConfigBuilder.setNavReturnBtnWidth(20);
        uiConfigBuilder.setNavReturnImgPath("icon_close");
        uiConfigBuilder.setPrivacyCheckboxSize(15);
        uiConfigBuilder.setCheckedImgPath("radio_icon_selected");
        uiConfigBuilder.setUncheckedImgPath("icon_unselected");
        uiConfigBuilder.setNumberColor(-14539992);
        uiConfigBuilder.setLogBtnImgPath("button_field_bg");
        uiConfigBuilder.setLogBtnTextColor(getColor(R.color.buttontext));
        uiConfigBuilder.setLogBtnText("本机号码一键登录");
        uiConfigBuilder.setLogBtnOffsetY(290);
        uiConfigBuilder.setLogBtnWidth(305);
        uiConfigBuilder.setLogBtnHeight(45);
        // With the new login view, the SDK's own privacy dialog and hint toast are off. Tapping
        // login opens AgreeDialog instead, and agreeing continues the SDK login through
        // loginCallback.login().
        if (MarketApp.isNewLoginView()) {
            uiConfigBuilder.enablePrivacyCheckDialog(false);
            uiConfigBuilder.setLoginActionListener(new JVerifyLoginBtClickListener() {
                @Override
                public void onClicked(Context context, final Activity activity, List<PrivacyBean> list, final JVerifyLoginBtClickCallback loginCallback) {
                    Log.d("ccc", "onClicked");
                    new AgreeDialog(activity, new AgreeDialogListener() {
                        @Override
                        public void seeAgreement(int index) {
                            // index 0 opens AgreementType "1" and index 1 opens "2".
                            if (index == 0) {
                                Intent intent = new Intent(activity, AgreementActivity.class);
                                intent.putExtra("AgreementType", "1");
                                MainActivity.this.startActivity(intent);
                            } else if (index == 1) {
                                Intent intent = new Intent(activity, AgreementActivity.class);
                                intent.putExtra("AgreementType", "2");
                                MainActivity.this.startActivity(intent);
                            }
                        }

                        @Override
                        public void agreementOpt() {
                            loginCallback.login();
                        }
                    }).show();
                }
            });
            uiConfigBuilder.enableHintToast(false, Toast.makeText(this, R.string.permission_check, Toast.LENGTH_LONG));
        } else {
            uiConfigBuilder.enableHintToast(true, Toast.makeText(this, R.string.permission_check, Toast.LENGTH_LONG));
        }
        uiConfigBuilder.setAppPrivacyColor(-4473659, getResources().getColor(R.color.themecolor));
        uiConfigBuilder.setPrivacyCheckboxHidden(false);
        uiConfigBuilder.setPrivacyTextCenterGravity(false);
        uiConfigBuilder.setPrivacyStatusBarTransparent(true);
        uiConfigBuilder.setPrivacyStatusBarDarkMode(true);
        uiConfigBuilder.setPrivacyNavTitleTextSize(14);
        uiConfigBuilder.setPrivacyNavColor(Color.WHITE);
        uiConfigBuilder.setPrivacyNavTitleTextColor(getColor(R.color.buttontext));
        ImageView backImg = new ImageView(this);
        backImg.setImageResource(R.mipmap.icon_back);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(20, 0, 0, 0);
        backImg.setLayoutParams(layoutParams);
        uiConfigBuilder.setPrivacyNavReturnBtn(backImg);
        uiConfigBuilder.setPrivacyTextSize(12);
        uiConfigBuilder.setPrivacyCheckDialogContentTextSize(16);
        uiConfigBuilder.setPrivacyTopOffsetY(240);
        // Both policy links point to pages under MarketApp.host. The separator "》和《" joins the two
        // names, and setPrivacyText supplies the text that opens and closes the list.
        List<PrivacyBean> privacyBeans = new ArrayList<>();
        privacyBeans.add(new PrivacyBean("用户注册协议", MarketApp.host + "register.htm", "》和《"));
        privacyBeans.add(new PrivacyBean("隐私政策", MarketApp.host + "privacy.htm", "》和《"));
        uiConfigBuilder.setPrivacyNameAndUrlBeanList(privacyBeans);
        uiConfigBuilder.setPrivacyMarginL(20);
        uiConfigBuilder.setPrivacyMarginR(20);
        uiConfigBuilder.setPrivacyText("我已阅读并同意《", "》");
        // A 300 x 45 dp button 360 dp from the top, centred horizontally.
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(dp2Pix(this, 300.0f), dp2Pix(this, 45.0f));
        layoutParams2.setMargins(0, dp2Pix(this, 360.0f), 0, 0);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        TextView otherLogin = new TextView(this);
        otherLogin.setText("其他方式登录");
        otherLogin.setLayoutParams(layoutParams2);
        otherLogin.setGravity(Gravity.CENTER);
        otherLogin.setBackgroundResource(R.drawable.otherlogin_button_bg);
        // The false flag keeps the one-key page open on tap. The callback sends the user to the
        // login screen with the same login mode.
        uiConfigBuilder.addCustomView(otherLogin, false, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context context, View view) {
                MainActivity.this.toUserLoginActivity(type);
            }
        });
        return uiConfigBuilder.build();
    }

    /**
     * Landscape counterpart of the portrait config, with a hidden status bar and smaller offsets.
     * It keeps the SDK's hint toast and has no AgreeDialog step, even with the new login view.
     */
    private JVerifyUIConfig getFullScreenLandscapeConfig(final int type) {
        JVerifyUIConfig.Builder uiConfigBuilder = new JVerifyUIConfig.Builder();
        uiConfigBuilder.setStatusBarHidden(true);
        uiConfigBuilder.setSloganTextColor(-3092263);
        uiConfigBuilder.setSloganOffsetY(145);
        uiConfigBuilder.setLogoOffsetY(20);
        uiConfigBuilder.setNumFieldOffsetY(110);
        uiConfigBuilder.setPrivacyState(false);
        uiConfigBuilder.setLogoImgPath("login_logo");
        uiConfigBuilder.setNavTransparent(true);
        uiConfigBuilder.setNavReturnBtnOffsetY(10);
        uiConfigBuilder.setNavReturnBtnOffsetX(10);
        uiConfigBuilder.setNavReturnBtnHeight(20);
        uiConfigBuilder.setNavReturnBtnWidth(20);
        uiConfigBuilder.setNavReturnImgPath("icon_close");
        uiConfigBuilder.setPrivacyCheckboxSize(15);
        uiConfigBuilder.setCheckedImgPath("radio_icon_selected");
        uiConfigBuilder.setUncheckedImgPath("icon_unselected");
        uiConfigBuilder.setNumberColor(-14539992);
        uiConfigBuilder.setLogBtnImgPath("button_field_bg");
        uiConfigBuilder.setLogBtnTextColor(Color.BLACK);
        uiConfigBuilder.setLogBtnText("本机号码一键登录");
        uiConfigBuilder.setLogBtnOffsetY(210);
        uiConfigBuilder.setLogBtnWidth(300);
        uiConfigBuilder.setLogBtnHeight(45);
        uiConfigBuilder.enableHintToast(true, Toast.makeText(this, R.string.permission_check, Toast.LENGTH_LONG));
        uiConfigBuilder.setAppPrivacyColor(-4473659, getResources().getColor(R.color.themecolor));
        uiConfigBuilder.setPrivacyCheckboxHidden(false);
        uiConfigBuilder.setPrivacyTextCenterGravity(false);
        uiConfigBuilder.setPrivacyStatusBarTransparent(true);
        uiConfigBuilder.setPrivacyStatusBarDarkMode(true);
        uiConfigBuilder.setPrivacyNavTitleTextSize(14);
        uiConfigBuilder.setPrivacyNavColor(Color.WHITE);
        uiConfigBuilder.setPrivacyNavTitleTextColor(Color.BLACK);
        ImageView backImg = new ImageView(this);
        backImg.setImageResource(R.mipmap.icon_back);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(20, 0, 0, 0);
        backImg.setLayoutParams(layoutParams);
        uiConfigBuilder.setPrivacyNavReturnBtn(backImg);
        uiConfigBuilder.setPrivacyTextSize(12);
        uiConfigBuilder.setPrivacyTopOffsetY(170);
        List<PrivacyBean> privacyBeans = new ArrayList<>();
        privacyBeans.add(new PrivacyBean("用户注册协议", MarketApp.host + "register.htm", "》和《"));
        privacyBeans.add(new PrivacyBean("隐私政策", MarketApp.host + "privacy.htm", "》和《"));
        uiConfigBuilder.setPrivacyNameAndUrlBeanList(privacyBeans);
        uiConfigBuilder.setPrivacyMarginL(20);
        uiConfigBuilder.setPrivacyMarginR(20);
        uiConfigBuilder.setPrivacyText("我已阅读并同意《", "》");
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(dp2Pix(this, 300.0f), dp2Pix(this, 45.0f));
        // Pinned to the top-right corner with 15 dp margins.
        layoutParams2.setMargins(0, dp2Pix(this, 15.0f), dp2Pix(this, 15.0f), 0);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        TextView otherLogin = new TextView(this);
        otherLogin.setText("其他方式登录");
        otherLogin.setGravity(Gravity.CENTER);
        otherLogin.setLayoutParams(layoutParams2);
        otherLogin.setBackgroundResource(R.drawable.otherlogin_button_bg);
        uiConfigBuilder.addCustomView(otherLogin, false, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context context, View view) {
                MainActivity.this.toUserLoginActivity(type);
            }
        });
        return uiConfigBuilder.build();
    }

    /**
     * A URL stored under "APP_TSYX" is loaded by Picasso, which fills the view later. With no URL,
     * the bundled image shows.
     */
    private void refreshImage(ImageView iv) {
        String url = ParamsUtils.getString("APP_TSYX");
        if (!StringUtils.isEmpty(url)) {
            Picasso.get().load(url).into(iv);
        } else {
            iv.setImageResource(R.mipmap.xsgg);
        }
    }

    /**
     * Dialog version of the one-key page. Its width is the screen's short side in dp (1080 px at
     * density 3.0 gives 360), and its height is 400. A banner image, a close button and a text
     * link to the login screen are added on top as custom views.
     */
    private JVerifyUIConfig getDialogPortraitConfig(final int type) {
        int dialogWidth = px2dip(this, this.winWidth);
        JVerifyUIConfig.Builder uiConfigBuilder = new JVerifyUIConfig.Builder().setDialogTheme(dialogWidth, 400, 0, 0, true);
        uiConfigBuilder.setVirtualButtonHidden(true);
        uiConfigBuilder.setAuthBGImgPath("half_window_bg");
        uiConfigBuilder.setLogoHidden(true);
        uiConfigBuilder.setNumFieldOffsetY(150).setNumberColor(Color.BLACK).setNumberTextBold(true);
        uiConfigBuilder.setNumberSize(22);
        uiConfigBuilder.setSloganOffsetY(180).setSloganTextSize(14);
        uiConfigBuilder.setSloganHidden(false);
        uiConfigBuilder.setSloganTextColor(-3092263);
        uiConfigBuilder.setLogBtnOffsetY(205);
        uiConfigBuilder.setPrivacyTopOffsetY(310);
        uiConfigBuilder.setPrivacyCheckboxSize(15);
        uiConfigBuilder.setCheckedImgPath("radio_icon_selected");
        uiConfigBuilder.setUncheckedImgPath("icon_unselected");
        uiConfigBuilder.setNumberColor(-14539992);
        uiConfigBuilder.setLogBtnImgPath("button_field_bg");
        uiConfigBuilder.setPrivacyState(false);
        uiConfigBuilder.setLogBtnText("本机号码一键登录").setLogBtnTextSize(14);
        uiConfigBuilder.setLogBtnHeight(44);
        uiConfigBuilder.setLogBtnWidth(320);
        uiConfigBuilder.enableHintToast(true, Toast.makeText(this, R.string.permission_check, Toast.LENGTH_LONG));
        uiConfigBuilder.setAppPrivacyColor(-4473659, getResources().getColor(R.color.themecolor));
        uiConfigBuilder.setPrivacyCheckboxHidden(false);
        uiConfigBuilder.setPrivacyTextCenterGravity(false);
        uiConfigBuilder.setPrivacyStatusBarTransparent(true);
        uiConfigBuilder.setPrivacyStatusBarDarkMode(true);
        uiConfigBuilder.setPrivacyNavTitleTextSize(14);
        uiConfigBuilder.setPrivacyNavColor(Color.WHITE);
        uiConfigBuilder.setPrivacyNavTitleTextColor(Color.BLACK);
        ImageView backImg = new ImageView(this);
        backImg.setImageResource(R.mipmap.icon_back);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(20, 0, 0, 0);
        backImg.setLayoutParams(layoutParams);
        uiConfigBuilder.setPrivacyNavReturnBtn(backImg);
        uiConfigBuilder.setPrivacyTextSize(12);
        uiConfigBuilder.setPrivacyCheckDialogContentTextSize(16);
        uiConfigBuilder.setPrivacyCheckDialogContentTextGravity(Gravity.CENTER_HORIZONTAL);
        List<PrivacyBean> privacyBeans = new ArrayList<>();
        privacyBeans.add(new PrivacyBean("用户注册协议", MarketApp.host + "register.htm", "》和《"));
        privacyBeans.add(new PrivacyBean("隐私政策", MarketApp.host + "privacy.htm", "》和《"));
        uiConfigBuilder.setPrivacyNameAndUrlBeanList(privacyBeans);
        uiConfigBuilder.setPrivacyMarginL(20);
        uiConfigBuilder.setPrivacyMarginR(20);
        uiConfigBuilder.setPrivacyText("我已阅读并同意《", "》");
        ImageView iv = new ImageView(this);
        // The banner uses the stored remote image when there is one; the landscape dialog always
        // uses the bundled image.
        refreshImage(iv);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(dp2Pix(this, 340.0f), dp2Pix(this, 90.0f));
        layoutParams2.setMargins(0, dp2Pix(this, 35.0f), 0, 0);
        layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        iv.setLayoutParams(layoutParams2);
        uiConfigBuilder.addCustomView(iv, false, null);
        ImageView closeView = new ImageView(this);
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(dp2Pix(this, 15.0f), dp2Pix(this, 15.0f));
        layoutParams3.setMargins(0, dp2Pix(this, 15.0f), dp2Pix(this, 20.0f), 0);
        layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        closeView.setLayoutParams(layoutParams3);
        closeView.setImageResource(R.drawable.icon_close);
        // The true flag lets the SDK close the page on tap, so no callback is needed.
        uiConfigBuilder.addCustomView(closeView, true, null);
        LinearLayout customLayout = new LinearLayout(this);
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2Pix(this, 40.0f));
        // The horizontal margins of 40 are raw pixels, not dp, while the 255 dp top margin is
        // converted.
        layoutParams4.setMargins(40, dp2Pix(this, 255.0f), 40, 0);
        layoutParams4.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        customLayout.setGravity(Gravity.CENTER);
        customLayout.setLayoutParams(layoutParams4);
        TextView verifyCodeView = new TextView(this);
        verifyCodeView.setText("手机验证码登录");
        verifyCodeView.setGravity(Gravity.CENTER);
        verifyCodeView.setTextSize(14.0f);
        verifyCodeView.setTextColor(getResources().getColor(R.color.light_black));
        customLayout.addView(verifyCodeView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        uiConfigBuilder.addCustomView(customLayout, false, null);
        verifyCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Always opens the full login screen (LOGIN_NORMAL), whatever type this dialog was
                // built for.
                MainActivity.this.toUserLoginActivity(LOGIN_NORMAL);
            }
        });
        return uiConfigBuilder.build();
    }

    private JVerifyUIConfig getDialogLandscapeConfig(final int type) {
        // In landscape, the short side sets the dialog height less 80 dp (360 - 80 = 280), with a
        // fixed width of 480.
        int dialogWidth = px2dip(this, this.winWidth);
        JVerifyUIConfig.Builder uiConfigBuilder = new JVerifyUIConfig.Builder().setDialogTheme(480, dialogWidth - 80, 0, 0, false);
        uiConfigBuilder.setLogoHidden(true);
        uiConfigBuilder.setNumFieldOffsetY(130).setNumberColor(Color.BLACK);
        uiConfigBuilder.setNumberSize(22);
        uiConfigBuilder.setSloganOffsetY(155);
        uiConfigBuilder.setSloganTextColor(-3092263);
        uiConfigBuilder.setLogBtnOffsetY(180);
        uiConfigBuilder.setPrivacyOffsetY(15);
        uiConfigBuilder.setPrivacyCheckboxSize(15);
        uiConfigBuilder.setCheckedImgPath("radio_icon_selected");
        uiConfigBuilder.setUncheckedImgPath("icon_unselected");
        uiConfigBuilder.setNumberColor(-14539992);
        uiConfigBuilder.setLogBtnImgPath("button_field_bg");
        uiConfigBuilder.setPrivacyState(false);
        uiConfigBuilder.setLogBtnText("本机号码一键登录");
        uiConfigBuilder.setLogBtnHeight(44);
        uiConfigBuilder.setLogBtnWidth(300);
        uiConfigBuilder.enableHintToast(true, Toast.makeText(this, R.string.permission_check, Toast.LENGTH_LONG));
        uiConfigBuilder.setAppPrivacyColor(-4473659, getResources().getColor(R.color.themecolor));
        // The privacy checkbox is hidden here, unlike in the other three configs.
        uiConfigBuilder.setPrivacyCheckboxHidden(true);
        uiConfigBuilder.setPrivacyTextCenterGravity(false);
        uiConfigBuilder.setPrivacyTextSize(10);
        List<PrivacyBean> privacyBeans = new ArrayList<>();
        privacyBeans.add(new PrivacyBean("用户注册协议", MarketApp.host + "register.htm", "》和《"));
        privacyBeans.add(new PrivacyBean("隐私政策", MarketApp.host + "privacy.htm", "》和《"));
        uiConfigBuilder.setPrivacyNameAndUrlBeanList(privacyBeans);
        uiConfigBuilder.setPrivacyMarginL(20);
        uiConfigBuilder.setPrivacyMarginR(20);
        uiConfigBuilder.setPrivacyText("我已阅读并同意《", "》");
        ImageView iv = new ImageView(this);
        iv.setImageResource(R.mipmap.xsgg);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(dp2Pix(this, 300.0f), dp2Pix(this, 90.0f));
        layoutParams2.setMargins(0, dp2Pix(this, 35.0f), 0, 0);
        layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        iv.setLayoutParams(layoutParams2);
        uiConfigBuilder.addCustomView(iv, false, null);
        ImageView closeView = new ImageView(this);
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(dp2Pix(this, 15.0f), dp2Pix(this, 15.0f));
        layoutParams3.setMargins(0, dp2Pix(this, 10.0f), dp2Pix(this, 10.0f), 0);
        layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        closeView.setLayoutParams(layoutParams3);
        closeView.setImageResource(R.drawable.icon_close);
        uiConfigBuilder.addCustomView(closeView, true, null);
        LinearLayout customLayout = new LinearLayout(this);
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2Pix(this, 40.0f));
        layoutParams4.setMargins(0, dp2Pix(this, 230.0f), 0, 0);
        layoutParams4.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        customLayout.setLayoutParams(layoutParams4);
        LinearLayout customLayout2 = new LinearLayout(this);
        LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2Pix(this, 40.0f));
        layoutParams5.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        customLayout2.setLayoutParams(layoutParams5);
        customLayout2.setGravity(Gravity.CENTER);
        ImageView lineview1 = new ImageView(this);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(dp2Pix(this, 90.0f), dp2Pix(this, 44.0f));
        params2.setMargins(0, 0, 0, 0);
        lineview1.setScaleType(ImageView.ScaleType.CENTER);
        lineview1.setImageResource(R.mipmap.line);
        TextView title = new TextView(this);
        title.setText("其他登录方式");
        title.setGravity(Gravity.CENTER);
        title.setTextSize(12.0f);
        title.setTextColor(getResources().getColor(R.color.disable));
        ImageView lineview2 = new ImageView(this);
        lineview2.setScaleType(ImageView.ScaleType.CENTER);
        lineview2.setImageResource(R.mipmap.line);
        // All three children share params2, so each line image and the title get the same 90 x 44
        // dp box.
        customLayout2.addView(lineview1, params2);
        customLayout2.addView(title, params2);
        customLayout2.addView(lineview2, params2);
        customLayout.addView(customLayout2);
        uiConfigBuilder.addCustomView(customLayout, false, null);
        LinearLayout onekeyLayout = new LinearLayout(this);
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2Pix(this, 50.0f));
        onekeyLayout.setGravity(Gravity.CENTER);
        params3.setMargins(0, dp2Pix(this, 270.0f), 0, 0);
        ImageView onekey = new ImageView(this);
        onekey.setScaleType(ImageView.ScaleType.CENTER);
        onekey.setImageResource(R.mipmap.onekey_login);
        onekeyLayout.setLayoutParams(params3);
        onekeyLayout.addView(onekey);
        onekey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the image opens the login screen with this dialog's mode.
                MainActivity.this.toUserLoginActivity(type);
            }
        });
        uiConfigBuilder.addCustomView(onekeyLayout, false, null);
        return uiConfigBuilder.build();
    }

    /**
     * Example: at density 2.75, 45 dp gives 123.75 + 0.5 = 124.25, cut to 124 px; the added 0.5
     * rounds to the nearest pixel. If reading the metrics fails, the dp value is returned
     * unscaled.
     */
    private int dp2Pix(Context context, float dp) {
        try {
            float scale = context.getResources().getDisplayMetrics().density;
            return (int) ((scale * dp) + 0.5f);
        } catch (Exception e) {
            return (int) dp;
        }
    }

    /**
     * Example: 1080 px at density 3.0 gives 360 + 0.5, cut to 360 dp.
     */
    private int px2dip(Context context, int px) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) ((px / scale) + 0.5f);
    }

    /**
     * Works in two stages. IDCardOpt.WXSdkCloudID fetches signed parameters from the server, and
     * WxOrcSdk then runs the OCR with them. The front side answers "idCardFront" with the number,
     * name, gender, nation, birthday, address and a Base64 crop image. The back side answers
     * "idCardBack" with the office, the validity dates and its own crop. A failure at either stage
     * shows a toast.
     */
    public void startIDCardOcr(final WbCloudOcrSDK.WBOCRTYPEMODE type) {
        IDCardOpt.WXSdkCloudID(new OptCallBack() {
            @Override
            public void onResult(boolean success, String info) {
                if (success) {
                    IDCardReq idCardReq = new IDCardReq();
                    JSONObject obj = JSONObject.parseObject(info);
                    idCardReq.setNonce(obj.getString("nonce"));
                    idCardReq.setAppId(obj.getString("appId"));
                    idCardReq.setSign(obj.getString("sign"));
                    idCardReq.setOrderNo(obj.getString("orderNo"));
                    idCardReq.setOpenApiAppVersion(obj.getString("version"));
                    idCardReq.setUserId(obj.getString("userId"));
                    WxOrcSdk.getInstance().startWxOrc(MainActivity.this, type, idCardReq, new OrcResultCallBack() {
                        @Override
                        public void ocrSuccess(EXIDCardResult result) {
                            if (type.equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeFrontSide)) {
                                try {
                                    org.json.JSONObject jsonObject = new org.json.JSONObject();
                                    jsonObject.putOpt("idcard", result.cardNum);
                                    jsonObject.putOpt("name", result.name);
                                    jsonObject.putOpt("gender", result.sex);
                                    jsonObject.putOpt("nation", result.nation);
                                    // An eight-character birth value is reformatted by dateFormat;
                                    // any other value passes through unchanged.
                                    jsonObject.putOpt("birthday", MainActivity.this.dateFormat(result.birth));
                                    jsonObject.putOpt("idcardAddr", result.address);
                                    jsonObject.putOpt("idcardFrontImg", FileUtils.encodeFileToBase64(result.frontCropSrc));
                                    MainActivity.this.webViewCallback("idCardFront", jsonObject.toString());
                                } catch (Exception e) {
                                }
                            } else if (type.equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeBackSide)) {
                                try {
                                    org.json.JSONObject jsonObject = new org.json.JSONObject();
                                    jsonObject.putOpt("office", result.office);
                                    // validDate holds "yyyyMMdd-yyyyMMdd"
                                    jsonObject.putOpt("startTime", MainActivity.this.dateFormat(result.validDate.substring(0, 8)));
                                    // substring(9) skips the dash at index 8. Example:
                                    // "12345678-87654321" gives startTime "1234-56-78" and endTime
                                    // "8765-43-21".
                                    jsonObject.putOpt("endTime", MainActivity.this.dateFormat(result.validDate.substring(9)));
                                    jsonObject.putOpt("idcardBackImg", FileUtils.encodeFileToBase64(result.backCropSrc));
                                    MainActivity.this.webViewCallback("idCardBack", jsonObject.toString());
                                } catch (Exception e) {
                                }
                            }
                        }

                        @Override
                        public void ocrFail(String message) {
                            MainActivity.this.showErrMsg(message);
                        }
                    });
                    return;
                }
                MainActivity.this.showErrMsg(info);
            }
        });
    }

    /**
     * Splits an eight-character value into 4, 2 and 2 characters, so "12345678" becomes
     * "1234-56-78". null, or a value of any other length, is returned as it is.
     */
    private String dateFormat(String date) {
        if (date == null || date.length() != 8) {
            return date;
        }
        String year = date.substring(0, 4);
        String month = date.substring(4, 6);
        String day = date.substring(6, 8);
        return year + "-" + month + "-" + day;
    }

    /**
     * Follows the same two-stage pattern as startIDCardOcr: FaceOpt.WXSdkFace gets signed face
     * parameters for the given name and ID number, then WxFaceSdk runs the check. The page gets
     * "motion" with "PASS" plus the image and similarity, or "NOPASS" plus the error text.
     */
    public void startFaceFound(String name, String idCard) {
        FaceOpt.WXSdkFace(name, idCard, new OptCallBack() {
            @Override
            public void onResult(boolean success, String info) {
                if (success) {
                    FaceReq faceReq = new FaceReq();
                    JSONObject obj = JSONObject.parseObject(info);
                    faceReq.setNonce(obj.getString("nonce"));
                    faceReq.setAppId(obj.getString("appId"));
                    faceReq.setSign(obj.getString("sign"));
                    faceReq.setOrderNo(obj.getString("orderNo"));
                    faceReq.setOpenApiAppVersion(obj.getString("version"));
                    faceReq.setUserId(obj.getString("userId"));
                    faceReq.setFaceId(obj.getString("faceId"));
                    faceReq.setLicense(obj.getString("license"));
                    WxFaceSdk.getInstance().openCloudFaceService(MainActivity.this, faceReq, new FaceResultCallBack() {
                        @Override
                        public void faceSuccess(WbFaceVerifyResult result) {
                            try {
                                org.json.JSONObject jsonObject = new org.json.JSONObject();
                                String callBackStatus = result.isSuccess() ? "PASS" : "NOPASS";
                                if (result.isSuccess()) {
                                    jsonObject.putOpt("faceImg", result.getUserImageString());
                                    jsonObject.putOpt("faceScope", result.getSimilarity());
                                    jsonObject.putOpt("faceStatus", callBackStatus);
                                } else {
                                    jsonObject.putOpt("faceStatus", callBackStatus);
                                    jsonObject.putOpt("faceMsg", result.getError().getDesc());
                                }
                                MainActivity.this.webViewCallback("motion", jsonObject.toString());
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void faceFail(String err) {
                            MainActivity.this.showErrMsg(err);
                        }
                    });
                    return;
                }
                MainActivity.this.showErrMsg(info);
            }
        });
    }

    private void showErrMsg(final String message) {
        // Posted to the UI thread because callers include server and SDK callbacks.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MainActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showLoginErrMsg(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Text that is not a JSON object, such as an error page, is shown as it is.
                JSONObject obj = JSON.isValidObject(message) ? JSON.parseObject(message) : null;
                if (obj != null) {
                    String resCode = obj.getString("rspCode");
                    String resMsg = obj.getString("rspMsg");
                    // "0020" marks a frozen account
                    if ("0020".equals(resCode)) {
                        MainActivity.this.showAccountFreeze(resMsg);
                        return;
                    } else {
                        Toast.makeText(MainActivity.this, resMsg, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                Toast.makeText(MainActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showAccountFreeze(String message) {
        ConfirmDialog confirmDialog = new ConfirmDialog(this, message);
        confirmDialog.show();
    }

    /**
     * The page's web history goes first. Example: a press at uptime 10000 shows the toast and
     * stores 10000. A press at 11500 comes 1500 ms later and closes the activity; one at 12500
     * comes 2500 ms later and shows the toast again.
     */
    @Override
    public void onBackPressed() {
        if (this.binding.mainWebView.canGoBack()) {
            this.binding.mainWebView.goBack();
            return;
        }
        // uptimeMillis is monotonic, so a change of the wall clock cannot stretch or shrink the
        // 2000 ms window.
        long curPressTime = SystemClock.uptimeMillis();
        if (curPressTime - this.firstPressTime < 2000) {
            super.onBackPressed();
            return;
        }
        this.firstPressTime = curPressTime;
        Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
    }

    /**
     * Applies a box given by the page to adContainer. Width and height in dp are converted to px,
     * and x and y are cut to ints before conversion. bringToFront moves the container to the top
     * of its parent's drawing order, and requestLayout applies the new size.
     */
    private void refreshAdContainer(StyleBean style) {
        ViewGroup.LayoutParams params = this.binding.adContainer.getLayoutParams();
        Log.d("ccc", "Y=" + MarketApp.dpToPx((int) style.getY()));
        params.width = MarketApp.dpToPx(style.getW());
        params.height = MarketApp.dpToPx(style.getH());
        Log.d("ccc", "params.width=" + params.width);
        Log.d("ccc", "params.height=" + params.height);
        this.binding.adContainer.setX(MarketApp.dpToPx((int) style.getX()));
        this.binding.adContainer.setY(MarketApp.dpToPx((int) style.getY()));
        this.binding.adContainer.setLayoutParams(params);
        this.binding.adContainer.invalidate();
        this.binding.adContainer.bringToFront();
        this.binding.adContainer.requestLayout();
    }

    /**
     * LoginDialog gets this activity for its callbacks, and its token arrives in loginResult.
     */
    private void showUserLoginBottomSheet() {
        LoginDialog dialog = new LoginDialog(this, this, this);
        dialog.show();
    }

    /**
     * A reused activity gets later push or scheme intents here, possibly after the page has
     * already loaded.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * A push payload goes to the page as "jiguan_path". The scheme parameters are written under
     * "CALL_APP_PARAMS" on every intent, even when the extra is absent, which replaces any earlier
     * value. The page collects them once through callOpenAppWithParams.
     */
    void handleIntent(Intent intent) {
        if (intent != null) {
            String msg = intent.getStringExtra(MarketJPushReceiver.JPUSHEXTRAS);
            if (!StringUtils.isEmpty(msg)) {
                webViewCallback("jiguan_path", msg);
                Log.d("ccc", msg);
            }
            String callParams = intent.getStringExtra(MarketJPushReceiver.SCHEMEEXTRAS);
            ParamsUtils.setString("CALL_APP_PARAMS", callParams);
        }
    }

    public class WebAppInterface {
        Context mContext;

        WebAppInterface(Context c) {
            this.mContext = c;
        }

        /**
         * Called by the script from initAdContainerXY each time the element's top changes; only
         * the top value is used.
         */
        @JavascriptInterface
        public void onElementPositionChanged(double top, double left, double width, double height) {
            Log.d("ddd", "回弹:" + top);
            MainActivity.this.adjustAdViewY((float) top);
        }
    }

    /**
     * The view's layout params must hold explicit positive sizes; MATCH_PARENT (-1) or
     * WRAP_CONTENT (-2) make createBitmap throw. PNG ignores the quality of 100. NO_WRAP gives one
     * line without line breaks.
     */
    public String getBitmapFromView(View view) {
        Log.d("ddd", "view.getLayoutParams().width:" + view.getLayoutParams().width);
        Log.d("ddd", "view.getLayoutParams().height:" + view.getLayoutParams().height);
        Bitmap bitmap = Bitmap.createBitmap(view.getLayoutParams().width, view.getLayoutParams().height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] byteArray = baos.toByteArray();
        return Base64.encodeToString(byteArray, Base64.NO_WRAP);
    }

    /**
     * Bridge client for the main WebView. The default handler passed to super shows a toast and
     * replies with fixed text. Named handlers come from registerAllHandler, which onPageFinished
     * runs once.
     */
    class XYHWebViewClient extends WVJBWebViewClient {
        private RegisterHandler mHandler;

        public XYHWebViewClient(WebView webView, RegisterHandler handler) {
            super(webView, new WVJBWebViewClient.WVJBHandler() {
                @Override
                public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                    Toast.makeText(MainActivity.this, "ObjC Received message from JS:" + data, Toast.LENGTH_LONG).show();
                    callback.callback("Response for message from ObjC!");
                }
            });
            // The activity, as RegisterHandler. Handlers check it for null before forwarding.
            this.mHandler = handler;
        }

        /**
         * Registers every name the page can call. appVersion, equipmentParam and
         * callOpenAppWithParams answer at once through callback. The others start native work
         * whose answer, if any, comes later through webViewCallback under a prefixed name.
         * "jumpPage" and "setTitle" are accepted and do nothing.
         */
        @Override
        public void registerAllHandler() {
            registerHandler("oneKeyLogin", new WVJBWebViewClient.WVJBHandler() {
                @Override
                public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                    if (XYHWebViewClient.this.mHandler != null) {
                        XYHWebViewClient.this.mHandler.oneKeyLogin();
                    }
                }
            });
            registerHandler("loginNotice", new WVJBWebViewClient.WVJBHandler() {
                @Override
                public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                    // A request that arrives while the activity is hidden waits in h5TaskList for
                    // onResume, instead of opening the dialog over another screen.
                    if (XYHWebViewClient.this.mHandler != null && MainActivity.this.curActivityShow) {
                        XYHWebViewClient.this.mHandler.loginNotice();
                    } else if (!MainActivity.this.curActivityShow) {
                        // Deferred until onResume
                        MainActivity.this.h5TaskList = "loginNotice";
                    }
                }
            });
            registerHandler("idCardFront", new WVJBWebViewClient.WVJBHandler() {
                @Override
                public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                    if (XYHWebViewClient.this.mHandler != null) {
                        XYHWebViewClient.this.mHandler.idCardFront();
                    }
                }
            });
            registerHandler("idCardBack", new WVJBWebViewClient.WVJBHandler() {
                @Override
                public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                    if (XYHWebViewClient.this.mHandler != null) {
                        XYHWebViewClient.this.mHandler.idCardBack();
                    }
                }
            });
            registerHandler("getLocationInfo", new WVJBWebViewClient.WVJBHandler() {
                @Override
                public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                    if (XYHWebViewClient.this.mHandler != null) {
                        XYHWebViewClient.this.mHandler.getLocation();
                    }
                }
            });
            registerHandler("motion", new WVJBWebViewClient.WVJBHandler() {
                @Override
                public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                    // The page must send a JSON object carrying "name" and "idcard"; any other
                    // payload is ignored.
                    if (data instanceof org.json.JSONObject) {
                        org.json.JSONObject object = (org.json.JSONObject) data;
                        String name = object.optString("name");
                        String idCard = object.optString("idcard");
                        if (XYHWebViewClient.this.mHandler != null) {
                            XYHWebViewClient.this.mHandler.motion(name, idCard);
                        }
                    }
                }
            });
            registerHandler("appVersion", new WVJBWebViewClient.WVJBHandler() {
                @Override
                public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                    callback.callback(MarketApp.getInstance().getAppVersionInfo());
                }
            });
            registerHandler("logout", new WVJBWebViewClient.WVJBHandler() {
                @Override
                public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                    if (XYHWebViewClient.this.mHandler != null) {
                        XYHWebViewClient.this.mHandler.logout();
                    }
                }
            });
            registerHandler("jumpPage", new WVJBWebViewClient.WVJBHandler() {
                @Override
                public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                }
            });
            registerHandler("otherWebView", new WVJBWebViewClient.WVJBHandler() {
                @Override
                public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                    Log.d("ccc", "otherWebView:");
                    if (data instanceof org.json.JSONObject) {
                        org.json.JSONObject object = (org.json.JSONObject) data;
                        String hostUrl = object.optString("url");
                        Log.d("ccc", "hostUrl:" + hostUrl);
                        // These two paths open the drama record screen with the path as its page
                        // type; any other URL opens OtherWebActivity.
                        if ("/csj_collect".equals(hostUrl) || "/csj_history".equals(hostUrl)) {
                            MainActivity.this.gotoDramaRecord(hostUrl);
                        } else if (XYHWebViewClient.this.mHandler != null) {
                            XYHWebViewClient.this.mHandler.otherWebView(hostUrl);
                        }
                    }
                }
            });
            registerHandler("alipayClient", new WVJBWebViewClient.WVJBHandler() {
                @Override
                public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                    // The JSON object is passed to alipay as text, and alipay parses it again.
                    if ((data instanceof org.json.JSONObject) && XYHWebViewClient.this.mHandler != null) {
                        XYHWebViewClient.this.mHandler.alipay(data.toString());
                    }
                }
            });
            registerHandler("wxPayClient", new WVJBWebViewClient.WVJBHandler() {
                @Override
                public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                    if ((data instanceof org.json.JSONObject) && XYHWebViewClient.this.mHandler != null) {
                        XYHWebViewClient.this.mHandler.wxpay(data.toString());
                    }
                }
            });
            registerHandler("systemPermission", new WVJBWebViewClient.WVJBHandler() {
                @Override
                public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                    if (XYHWebViewClient.this.mHandler != null) {
                        XYHWebViewClient.this.mHandler.permission();
                    }
                }
            });
            registerHandler("setTitle", new WVJBWebViewClient.WVJBHandler() {
                @Override
                public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                }
            });
            registerHandler("chnlAdv", new WVJBWebViewClient.WVJBHandler() {
                @Override
                public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                    // The "label" field routes the request: "game_h5" opens the game page with
                    // "userId", "ks_video" opens VideoActivity, and any other label goes to showAd
                    // with the whole object. A missing field ends the request without an answer.
                    if ((data instanceof org.json.JSONObject) && XYHWebViewClient.this.mHandler != null) {
                        org.json.JSONObject obj = (org.json.JSONObject) data;
                        try {
                            String adStyle = obj.getString("label");
                            if ("game_h5".equals(adStyle)) {
                                String userId = obj.getString("userId");
                                Log.d("ccc", "userId:" + userId);
                                MainActivity.this.gameWebView(userId);
                            } else if ("ks_video".equals(adStyle)) {
                                MainActivity.this.videoView();
                            } else {
                                MainActivity.this.showAd(adStyle, obj);
                            }
                        } catch (JSONException e) {
                        }
                    }
                }
            });
            registerHandler("chnlAdvClose", new WVJBWebViewClient.WVJBHandler() {
                @Override
                public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                    // Hiding the ad touches views, so it is posted to the UI thread.
                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            FeedAdHelper.instance().hideBanner();
                        }
                    });
                }
            });
            registerHandler("isUeedUpdate", new WVJBWebViewClient.WVJBHandler() {
                @Override
                public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                    MainActivity.this.versionCheck();
                }
            });
            registerHandler("activeUpdate", new WVJBWebViewClient.WVJBHandler() {
                @Override
                public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                    // Checks started from the page pass false, so isFastQuery does not skip them.
                    MainActivity.this.checkAndUpdate(false);
                }
            });
            registerHandler("gm_native_offset", new WVJBWebViewClient.WVJBHandler() {
                @Override
                public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                    org.json.JSONObject obj = (org.json.JSONObject) data;
                    try {
                        obj.getDouble("y");
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }
            });
            registerHandler("stepCount", new WVJBWebViewClient.WVJBHandler() {
                @Override
                public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                    MainActivity.this.getStepCounts();
                }
            });
            registerHandler("equipmentParam", new WVJBWebViewClient.WVJBHandler() {
                @Override
                public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                    // Replies at once with the device id JSON.
                    callback.callback(MainActivity.this.getEquipmentParam());
                }
            });
            registerHandler("appShare", new WVJBWebViewClient.WVJBHandler() {
                @Override
                public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                    Log.d("ccc", "data:" + data);
                    if (data != null) {
                        // The payload is cast to a JSON object and handed to WXShareUtils through
                        // shareApp.
                        org.json.JSONObject shareData = (org.json.JSONObject) data;
                        MainActivity.this.shareApp(shareData);
                    }
                }
            });
            registerHandler("callOpenAppWithParams", new WVJBWebViewClient.WVJBHandler() {
                @Override
                public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                    Log.d("ccc", "callOpenAppWithParams");
                    // Read-once: the stored value is returned and then cleared.
                    String callParams = ParamsUtils.getString("CALL_APP_PARAMS");
                    callback.callback(callParams);
                    ParamsUtils.setString("CALL_APP_PARAMS", "");
                }
            });
            registerHandler("callSaveImage", new WVJBWebViewClient.WVJBHandler() {
                @Override
                public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                    Log.d("ccc", "callSaveImage:");
                    if (data != null) {
                        org.json.JSONObject saveData = (org.json.JSONObject) data;
                        if (saveData != null) {
                            // The image is stored before the permission check, so
                            // onRequestPermissionsResult can save the same data when the
                            // permission has to be asked first.
                            String base64String = saveData.optString("base64");
                            ImageSaveUtils.saveImageBase64(base64String);
                            if (MainActivity.this.checkWritePhotoPermissions() && ImageSaveUtils.saveBase64ToAlbum(MainActivity.this) != null) {
                                MainActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(MainActivity.this, "保存成功", Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                        }
                    }
                }
            });
            registerHandler("shortVideo", new WVJBWebViewClient.WVJBHandler() {
                @Override
                public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                    Log.d("ccc", "shortVideo called");
                    MainActivity.this.gotoShortVideo();
                }
            });
            registerHandler("callCheckAppNotification", new WVJBWebViewClient.WVJBHandler() {
                @Override
                public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                    Log.d("ccc", "callCheckAppNotification called");
                    MainActivity.this.checkAppNotification();
                }
            });
            registerHandler("callOpenAppNotification", new WVJBWebViewClient.WVJBHandler() {
                @Override
                public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                    Log.d("ccc", "callOpenAppNotification called");
                    MainActivity.this.openAppNotification();
                }
            });
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            Log.d("ccc", "shouldOverrideUrlLoading:" + url);
            // Payment scheme links are handed to the installed app instead of loading in the
            // WebView. The method returns true in both outcomes, with a toast when no app handles
            // the link.
            if (url.startsWith("alipays://")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    MainActivity.this.startActivity(intent);
                    return true;
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(MainActivity.this, "请先安装支付宝应用", Toast.LENGTH_SHORT).show();
                    return true;
                }
            } else if (url.startsWith("weixin://")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    MainActivity.this.startActivity(intent);
                    return true;
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(MainActivity.this, "请先安装微信应用", Toast.LENGTH_SHORT).show();
                    return true;
                }
            } else {
                // Other URLs go through the bridge client's default handling.
                return super.shouldOverrideUrlLoading(webView, url);
            }
        }

        /**
         * Only the first finished page shows the main view and registers the handlers; later
         * navigations reuse them. super runs last.
         */
        @Override
        public void onPageFinished(WebView webView, String url) {
            Log.d("ccc", "onPageFinished:" + url);
            if (!MainActivity.this.mIsWebViewloading) {
                MainActivity.this.mIsWebViewloading = true;
                MainActivity.this.showMainPageView();
                MainActivity.this.wvjWebViewClient.registerAllHandler();
            }
            super.onPageFinished(webView, url);
        }
    }

    private boolean checkStepCountPermissions() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACTIVITY_RECOGNITION) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    /**
     * Returns true when saving can go ahead now. With gallery write access, on 33 and above, or on
     * 29 to 32, no request is made. On 28 and below it returns false, and checkPermission may
     * start a WRITE_EXTERNAL_STORAGE request whose grant finishes the save in
     * onRequestPermissionsResult.
     */
    private boolean checkWritePhotoPermissions() {
        if (PermissionUtils.canWriteGallery(this)) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= 33) {
            return true;
        }
        if (Build.VERSION.SDK_INT <= 28) {
            checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getString(R.string.permission_save_image), getString(R.string.permission_save_image_info), MY_PERMISSIONS_REQUEST_WRITE_PHOTO);
            return false;
        }
        return true;
    }

    private void startStepService() {
        // Starts the service only when it is not running. The application context keeps the
        // service from holding on to this activity. On 26 and up, startForegroundService is used,
        // which obliges the service to call startForeground soon after starting.
        if (!StepCounterService.isIsServiceRunning()) {
            Intent intent = new Intent(MarketApp.getInstance(), StepCounterService.class);
            if (Build.VERSION.SDK_INT >= 26) {
                MarketApp.getInstance().startForegroundService(intent);
            } else {
                MarketApp.getInstance().startService(intent);
            }
        }
    }

    @Override
    public void stepCountResult(int nSteps) {
        // Example: 5234 steps become {"stepNum":"5234"}; the count is sent as a string.
        String stepInfo = String.format("{\"stepNum\":\"%d\"}", nSteps);
        webViewCallback("stepCount", stepInfo);
    }

    /**
     * Does nothing unless step counting is on. With the permission held, a stopped service is
     * started with this activity as its listener, so its count arrives in stepCountResult; if the
     * service is already running, today's stored count is sent at once. Without the permission, a
     * running service is stopped, and on 29 and up the permission is requested; below 29 nothing
     * more happens.
     */
    private void getStepCounts() {
        if (MarketApp.ismIsOpenStepCount()) {
            if (checkStepCountPermissions()) {
                if (!StepCounterService.isIsServiceRunning()) {
                    StepCounterService.setStepCountListener(this);
                    startStepService();
                    return;
                }
                StepCounterStore stepCounterStore = new StepCounterStore(this);
                int nSteps = stepCounterStore.getTodaySteps();
                webViewCallback("stepCount", String.format("{\"stepNum\":\"%d\"}", nSteps));
                return;
            }
            if (StepCounterService.isIsServiceRunning()) {
                Intent intent = new Intent(MarketApp.getInstance(), StepCounterService.class);
                MarketApp.getInstance().stopService(intent);
            }
            // The listener is set before asking, so a service started after the grant reports to
            // this activity.
            StepCounterService.setStepCountListener(this);
            if (Build.VERSION.SDK_INT >= 29 && checkPermission(Manifest.permission.ACTIVITY_RECOGNITION, getString(R.string.permission_recognition), getString(R.string.permission_recognition_info), MY_PERMISSIONS_REQUEST_ACTIVITY_RECOGNITION)) {
                startStepService();
            }
        }
    }

    private String getEquipmentParam() {
        // Answers with {"uuid": "..."} holding the id from DeviceUtil.
        String deviceId = DeviceUtil.getDeviceId(this);
        return String.format("{\"uuid\":\"%s\"}", deviceId);
    }

    private void shareApp(org.json.JSONObject shareData) {
        Log.d("ccc", "shareApp:" + shareData.toString());
        // The WeChat app id comes from the wxappid string resource.
        WXShareUtils.getInstance(this, getString(R.string.wxappid)).shareApp(shareData);
    }

    private void gotoShortVideo() {
        // Both drama screens need the short-video SDK to have initialised; otherwise a toast
        // shows.
        if (DJXHolder.INSTANCE.isInitsucc()) {
            Intent intent = new Intent(this, DramaActivity.class);
            startActivity(intent);
        } else {
            Toast.makeText(this, "短剧SDK初始化失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void gotoDramaRecord(String type) {
        if (DJXHolder.INSTANCE.isInitsucc()) {
            Intent intent = new Intent(this, DramaRecordActivity.class);
            intent.putExtra("DRAMA_RECODE_PAGE", type);
            startActivity(intent);
            return;
        }
        Toast.makeText(this, "短剧SDK初始化失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns true without inflating anything, so the options menu stays empty.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
