/*
 * Hosts a WebView that loads a URL taken from the launching intent and connects the page to native
 * features: file and camera pickers, geolocation and WebRTC permissions, payments, ads and a
 * redirect result. Page requests for files or media go through checkPermission or
 * checkStoragePermission, which either start a picker at once or show a PermissionTipDialog; the
 * permission result arrives in onRequestPermissionsResult and re-enters the same capture method
 * through its request code. The captured or picked Uri returns through onActivityResult to
 * onReceiveValue, which answers the stored filePathCallback and then clears it. OtherWebViewClient
 * registers the JS bridge handlers that start payments, ads and redirects, and webViewCallback
 * sends results back to the page on the UI thread. Denials are remembered per request code in
 * ParamsUtils, so that a later request can send the user to system settings.
 */
package com.evvilio.market.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsetsController;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.alipay.sdk.app.PayTask;
import com.evvilio.market.MarketApp;
import com.evvilio.market.R;
import com.evvilio.market.ad.adhelper.BannerAdHelper;
import com.evvilio.market.ad.adhelper.FeedAdHelper;
import com.evvilio.market.ad.adhelper.InterAdHelper;
import com.evvilio.market.ad.adhelper.RewardVideoHelper;
import com.evvilio.market.ad.adhelper.StyleBean;
import com.evvilio.market.ad.adhelper.callback.RewardVideoCB;
import com.evvilio.market.ad.listener.callback.NativeAdCallback;
import com.evvilio.market.databinding.ActivityOtherwebBinding;
import com.evvilio.market.online.OptCallBack;
import com.evvilio.market.online.PaymentOpt;
import com.evvilio.market.pay.wxapi.WXPay;
import com.evvilio.market.pay.wxapi.WXPayReq;
import com.evvilio.market.pay.wxapi.WXPayResult;
import com.evvilio.market.utils.ParamsUtils;
import com.evvilio.market.utils.StringUtils;
import com.evvilio.market.view.PermissionTipDialog;
import com.evvilio.market.view.listener.NextStepListener;
import com.evvilio.market.webclient.WVJBWebViewClient;
import com.evvilio.upgrade.view.DownloadActivity;

import java.io.File;
import java.util.Arrays;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**此页面用来展示其他信息**/
public class OtherWebActivity extends AppCompatActivity  implements View.OnClickListener, RewardVideoCB, WXPay.OnPayListener {
    /**
     * Inflated in onCreate before any other member runs; all view access, including the WebView
     * and the ad container, goes through it.
     */
    private ActivityOtherwebBinding binding;
    /**
     * Read from the "toUrl" extra and passed to loadUrl in loadWebView; when the launching intent
     * is null it stays unset and nothing is loaded.
     */
    private String hostUrl;
    /**
     * Created in loadWebView, so bridge replies sent through webViewCallback need loadWebView to
     * have run first.
     */
    private WVJBWebViewClient wvjWebViewClient;

    /**
     * Set when showAd starts a reward video and cleared by rewardCallback, so at most one
     * chnlAdvRes reply goes out per start.
     */
    private boolean rewardStart = false;
    /**
     * Registered in onCreate, because activity result launchers have to be registered before the
     * activity is started; onPermissionRequest launches it and its own callback may launch it a
     * second time to chain the camera request after the microphone one.
     */
    private ActivityResultLauncher<String> webRTCPermissionLauncher;
    /**
     * The WebRTC request currently waiting for the system dialog; each new onPermissionRequest
     * replaces it, and the launcher callback grants or denies whichever request is stored.
     */
    private PermissionRequest mWebRTCRequest;
    /**
     * These request codes serve three purposes: they tag requestPermissions calls, they select the
     * capture action in captureMediaFromCamera and captureMediaFromExternalContent, and they form
     * the suffix of the "PERMISSION_DEIND_" preference key that records the last denial.
     */
    private static final int MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 89102;
    private static final int MY_PERMISSIONS_REQUEST_CAMERA_IMAGES = 89103;
    private static final int MY_PERMISSIONS_REQUEST_CAMERA_VIDEOS = 89104;
    private static final int MY_PERMISSIONS_REQUEST_STORAGE_IMAGES = 89105;
    private static final int MY_PERMISSIONS_REQUEST_STORAGE_VIDEOS = 89106;
    private static final int MY_PERMISSIONS_REQUEST_FILES = 89107;
    /**
     * Geolocation callback and origin held while the location permission is being requested;
     * onRequestPermissionsResult invokes them on grant and then clears both.
     */
    private GeolocationPermissions.Callback mCallback;
    private String mOrigin;
    /**
     * Activity result codes for the camera and the picker, kept apart from the permission codes so
     * onActivityResult can tell which Uri to report.
     */
    private static final int RECORDER_IMAGE_REQUEST = 89996;
    private static final int RECORDER_IMAGE_STORAGE_REQUEST = 89997;
    /**
     * Content Uri of the file the camera is told to write; the camera result carries no Uri of its
     * own, so onActivityResult reports this stored one.
     */
    private Uri imageUri;
    private ValueCallback<Uri> uploadFile;
    /**
     * Pending file chooser callback; onShowFileChooser stores it, and onReceiveValue answers and
     * clears it, so while it is null onReceiveValue does nothing.
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * Order matters here: the view is set up, the extras are read and the page is loaded, then the
     * WebRTC launcher is registered; "hideTitle" defaults to false, so the header is shown unless
     * the caller asks otherwise.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityOtherwebBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        fullScreenDisplay();
        binding.headerLayout.ivClose.setOnClickListener(this);
        binding.headerLayout.ivBack.setOnClickListener(this);
        Intent intent = getIntent();
        // With no intent, loadWebView is skipped, so no page, chrome client or bridge client is
        // installed.
        if(intent!=null){
            hostUrl = intent.getStringExtra("toUrl");
            boolean hideTitle = intent.getBooleanExtra("hideTitle",false);
            // Hiding the header also hides the back and close buttons; the system back key is
            // still handled by onBackPressed.
            if(hideTitle){
                binding.headerLayout.rlHeader.setVisibility(View.GONE);
            }
            loadWebView();
        }

        // Chains permissions for a page that wants both microphone and camera. Trace: neither is
        // granted, so onPermissionRequest launches RECORD_AUDIO; the user grants it; the request
        // lists VIDEO_CAPTURE and CAMERA is still missing, so CAMERA is launched; the user grants
        // that too, the first branch no longer matches, and every resource is granted. A denial at
        // either step denies the whole request.
        webRTCPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                    if (isGranted && Arrays.asList(mWebRTCRequest.getResources()).contains(PermissionRequest.RESOURCE_VIDEO_CAPTURE)
                            && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        webRTCPermissionLauncher.launch(Manifest.permission.CAMERA);
                    } else if (isGranted) {
                        mWebRTCRequest.grant(mWebRTCRequest.getResources());
                    } else {
                        mWebRTCRequest.deny();
                    }
                });
    }
    /**
     * Asks for dark icons on the light system bars. On API 30 and above, WindowInsetsController
     * takes the same flag as both value and mask, which turns that one appearance on and leaves
     * the others alone. Older versions only change the status bar.
     */
    private void fullScreenDisplay() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsController windowInsetsController =
                    getWindow().getInsetsController();
            // getInsetsController can return null, for example before the window has a decor view;
            // in that case the bars keep their default appearance.
            if (windowInsetsController == null) {
                return;
            }
            windowInsetsController.setSystemBarsAppearance(
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                    ,WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);

            windowInsetsController.setSystemBarsAppearance(
                    WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
                    ,WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
        } else {
            // 浅色状态栏
            int option = getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            // ORing into the current flags keeps whatever system UI flags were already set and
            // adds only the light status bar flag.
            getWindow().getDecorView().setSystemUiVisibility(option);
        }
    }

    /**
     * Starts the camera for a photo or a video according to the request code and returns true if
     * an activity was launched. Any other code returns false without answering filePathCallback.
     * The output goes to a new file in a cache directory, shared through FileProvider as
     * EXTRA_OUTPUT, and onActivityResult later reports imageUri under RECORDER_IMAGE_REQUEST.
     */
    private boolean captureMediaFromCamera(int requestId) {
        String action;
        switch (requestId) {
            case MY_PERMISSIONS_REQUEST_CAMERA_IMAGES:
                action = MediaStore.ACTION_IMAGE_CAPTURE;
                break;
            case MY_PERMISSIONS_REQUEST_CAMERA_VIDEOS:
                action = MediaStore.ACTION_VIDEO_CAPTURE;
                break;
            default:
                return false;
        }
        if (StringUtils.isEmpty(action)) {
            return false;
        }
        File actionFile = null;
        // Uses the external cache only when external storage is mounted; getExternalCacheDir can
        // still return null, which is why the internal cache is the fallback below.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            actionFile = getExternalCacheDir();
        }
        if (actionFile == null) {
            actionFile = getCacheDir();
        }
        // The file name comes from System.currentTimeMillis() and always ends in ".jpg", for video
        // captures as well.
        File image = new File(actionFile, System.currentTimeMillis()+ ".jpg");
        Intent intent = new Intent(action);
        // The authority has to match a FileProvider whose configured paths include the chosen
        // cache directory; otherwise getUriForFile throws IllegalArgumentException.
        imageUri = FileProvider.getUriForFile(this, getPackageName()+".fileprovider", image);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivityForResult(intent, RECORDER_IMAGE_REQUEST);
            return true;
        } catch (Exception e) {
            // A failed start, such as no camera app, answers the page with null so its file input
            // does not stay pending.
            e.printStackTrace();
            onReceiveValue(null);
            return false;
        }
    }

    private boolean captureMediaFromExternalContent(int requestId) {
        Intent intent;
        switch (requestId) {
            case MY_PERMISSIONS_REQUEST_STORAGE_IMAGES:
                intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                break;
            case MY_PERMISSIONS_REQUEST_STORAGE_VIDEOS:
                intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                break;
            case MY_PERMISSIONS_REQUEST_FILES:
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*"); // 允许所有文件类型
                break;
            default:
                return false;
        }
        try {
            startActivityForResult(intent, RECORDER_IMAGE_STORAGE_REQUEST);
            return true;
        } catch (Exception e) {
            // As with the camera, a failed start answers the pending callback with null.
            e.printStackTrace();
            onReceiveValue(null);
            return false;
        }
    }

    /**
     * Sets up the WebView: JavaScript, DOM storage and geolocation are enabled, a company marker
     * is appended to the user agent, downloads are handed to DownloadActivity, and the chrome
     * client handles titles, permissions and file choosers. Then the URL is loaded and the bridge
     * client is attached.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void loadWebView() {
        binding.otherWebView.getSettings().setJavaScriptEnabled(true);
        binding.otherWebView.getSettings().setDomStorageEnabled(true);
        binding.otherWebView.getSettings().setGeolocationEnabled(true);
        // The default user agent is kept and MarketApp.company followed by "Android" is appended
        // after a space, so the page can tell that it runs inside this app.
        String ua = binding.otherWebView.getSettings().getUserAgentString();
        binding.otherWebView.getSettings().setUserAgentString(ua+" "+MarketApp.company+"Android");
        // Every download the page starts opens DownloadActivity with the URL in the "url" extra;
        // empty URLs are ignored.
        binding.otherWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                if(!StringUtils.isEmpty(url)){
                    Intent intent = new Intent(OtherWebActivity.this,DownloadActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("url",url);
                    startActivity(intent);
                }
            }
        });
        binding.otherWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                String url = view.getUrl();
                setOtherWebViewTitle(url,title);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                if (checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, getString(R.string.permission_location), getString(R.string.permission_location_info), MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION)) {
                    callback.invoke(origin, true, false);
                } else {
                    mCallback = callback;
                    mOrigin = origin;
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // 可以在这里更新进度条
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                boolean mustCapture = !TextUtils.isEmpty(capture);
                boolean isImages = false;
                boolean isVideos = false;
                if (acceptType != null) {
                    uploadFile = valueCallback;
                    // In capture mode, a type that is neither image nor mp4 video starts nothing.
                    if (mustCapture) {
                        if (acceptType.contains("image")) {
                            isImages = true;
                        } else if (acceptType.contains("video/mp4")) {
                            isVideos = true;
                        }
                        if (isImages) {
                            if (checkPermission(Manifest.permission.CAMERA, getString(R.string.permission_camera_title), getString(R.string.permission_camera_detail), MY_PERMISSIONS_REQUEST_CAMERA_IMAGES)) {
                                captureMediaFromCamera(MY_PERMISSIONS_REQUEST_CAMERA_IMAGES);
                            }
                        } else if (isVideos) {
                            if (checkPermission(Manifest.permission.CAMERA, getString(R.string.permission_camera_title), getString(R.string.permission_camera_detail), MY_PERMISSIONS_REQUEST_CAMERA_VIDEOS)) {
                                captureMediaFromCamera(MY_PERMISSIONS_REQUEST_CAMERA_VIDEOS);
                            }
                        }
                    } else {
                        // Without capture, any type that is neither image nor mp4 video falls
                        // through to the generic file picker.
                        if (acceptType.contains("image")) {
                            isImages = true;
                        } else if (acceptType.contains("video/mp4")) {
                            isVideos = true;
                        }
                        if (isImages) {
                            if (checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, getString(R.string.permission_storage), getString(R.string.permission_storage_info), MY_PERMISSIONS_REQUEST_STORAGE_IMAGES)) {
                                captureMediaFromExternalContent(MY_PERMISSIONS_REQUEST_STORAGE_IMAGES);
                            }
                        } else if (isVideos) {
                            if (checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, getString(R.string.permission_storage), getString(R.string.permission_storage_info), MY_PERMISSIONS_REQUEST_STORAGE_VIDEOS)) {
                                captureMediaFromExternalContent(MY_PERMISSIONS_REQUEST_STORAGE_VIDEOS);
                            }
                        } else {
                            if (checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, getString(R.string.permission_storage), getString(R.string.permission_storage_info), MY_PERMISSIONS_REQUEST_FILES)) {
                                captureMediaFromExternalContent(MY_PERMISSIONS_REQUEST_FILES);
                            }
                        }
                    }
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                boolean mustCaptureFile = fileChooserParams.isCaptureEnabled();
                String[] acceptTypes = fileChooserParams.getAcceptTypes();
                boolean isImages = false;
                boolean isVideos = false;
                if(acceptTypes != null && acceptTypes.length > 0){
                    for (String acceptType:acceptTypes) {
                        if(acceptType.contains("image")){
                            isImages = true;
                            break;
                        }else if(acceptType.contains("video/mp4")){
                            isVideos = true;
                            break;
                        }
                    }
                }else {
                    return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
                }
                // Stored before the permission checks, because the grant, denial, cancel and
                // activity-result paths all answer it later through onReceiveValue.
                OtherWebActivity.this.filePathCallback = filePathCallback;
                if (mustCaptureFile) {
                    // 直接调用相机
                    if (isImages) {
                        if (checkPermission(Manifest.permission.CAMERA, getString(R.string.permission_camera_title), getString(R.string.permission_camera_detail), MY_PERMISSIONS_REQUEST_CAMERA_IMAGES)) {
                            captureMediaFromCamera(MY_PERMISSIONS_REQUEST_CAMERA_IMAGES);
                        }
                    } else if (isVideos) {
                        if (checkPermission(Manifest.permission.CAMERA, getString(R.string.permission_camera_title), getString(R.string.permission_camera_detail), MY_PERMISSIONS_REQUEST_CAMERA_VIDEOS)) {
                            captureMediaFromCamera(MY_PERMISSIONS_REQUEST_CAMERA_VIDEOS);
                        }
                    } else {
                        // A capture request whose types are neither images nor mp4 video returns
                        // false and starts no camera.
                        return false;
                    }
                } else {
                    // 从Gallery，请参阅MediaStore ... APIS
                    if (isImages) {
                        // Unlike the camera branch, gallery access goes through
                        // checkStoragePermission, which picks the right media permissions for the
                        // API level.
                        if (checkStoragePermission(MY_PERMISSIONS_REQUEST_STORAGE_IMAGES)) {
                            captureMediaFromExternalContent(MY_PERMISSIONS_REQUEST_STORAGE_IMAGES);
                        }
                    } else if (isVideos) {
                        if (checkStoragePermission(MY_PERMISSIONS_REQUEST_STORAGE_VIDEOS)) {
                            captureMediaFromExternalContent(MY_PERMISSIONS_REQUEST_STORAGE_VIDEOS);
                        }
                    } else {
                        if (checkStoragePermission(MY_PERMISSIONS_REQUEST_FILES)) {
                            captureMediaFromExternalContent(MY_PERMISSIONS_REQUEST_FILES);
                        }
                    }
                }
                // Returning true tells WebView that the stored callback will be answered later
                // through onReceiveValue.
                return true;
            }

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                mWebRTCRequest = request;
                boolean videoPermission = false;
                boolean audioPermission = false;
                for (String resource : request.getResources()) {
                    if (resource.equals(PermissionRequest.RESOURCE_VIDEO_CAPTURE)) {
                        videoPermission = true;
                    } else if (resource.equals(PermissionRequest.RESOURCE_AUDIO_CAPTURE)) {
                        audioPermission = true;
                    }
                }
                if (audioPermission) {
                    // WebView想用麦克风
                    boolean accessAudio = ContextCompat.checkSelfPermission(OtherWebActivity.this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
                    boolean accessCamera = ContextCompat.checkSelfPermission(OtherWebActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
                    // 同时检查麦克风和摄像头权限，缺少时先申请麦克风权限，页面也要摄像头时在回调中再申请摄像头权限
                    if (accessAudio && accessCamera) {
                        request.grant(request.getResources());
                        return;
                    }
                    webRTCPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO);
                } else if (videoPermission) {
                    // WebView想用摄像头
                    boolean acccessCamera = ContextCompat.checkSelfPermission(OtherWebActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
                    if (acccessCamera) {
                        request.grant(request.getResources());
                        return;
                    }
                    webRTCPermissionLauncher.launch(Manifest.permission.CAMERA);
                } else {
                    // 其他资源交给默认处理
                    super.onPermissionRequest(request);
                }
            }
        });
        // The page is loaded first and the bridge client is attached right after, within the same
        // call.
        binding.otherWebView.loadUrl(hostUrl);
        // OtherWebViewClient registers all the bridge handlers in its constructor; enableLogging
        // turns on the bridge's own logging.
        wvjWebViewClient = new OtherWebViewClient(binding.otherWebView);
        wvjWebViewClient.enableLogging();
        binding.otherWebView.setWebViewClient(wvjWebViewClient);
    }

    /**
     * Maps the two result codes to the value for the page. The camera reports the stored imageUri,
     * since the result intent carries no Uri; the picker reports data.getData(). Anything other
     * than RESULT_OK, or a picker result without data, reports null, which the page treats as a
     * cancel. Other request codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == RECORDER_IMAGE_REQUEST){
            if(resultCode == Activity.RESULT_OK){
                onReceiveValue(imageUri);
            }else {
                onReceiveValue(null);
            }
        }else if(requestCode == RECORDER_IMAGE_STORAGE_REQUEST){
            if(resultCode == Activity.RESULT_OK){
                if(data != null){
                    onReceiveValue(data.getData());
                }else {
                    onReceiveValue(null);
                }
            }else {
                onReceiveValue(null);
            }
        }
    }
    /**
     * Wraps a single Uri in a one-element array, or passes null for a cancel, then clears the
     * callback so a second call on another failure path does nothing.
     */
    private void onReceiveValue(Uri uri) {
        if (filePathCallback != null) {
            if(uri != null){
                filePathCallback.onReceiveValue(new Uri[]{uri});
            }else {
                filePathCallback.onReceiveValue(null);
            }
            filePathCallback = null;
        }
    }
    /**
     * The null checks let a late title event after teardown return quietly. The close button uses
     * INVISIBLE rather than GONE, so it keeps its space in the header whether or not history
     * exists.
     */
    private void setOtherWebViewTitle(String url,String title){
        if(binding == null || binding.headerLayout == null || binding.headerLayout.navTitle == null){
            return;
        }
        binding.headerLayout.navTitle.setText(title);
        if(binding.otherWebView.canGoBack()){
            binding.headerLayout.ivClose.setVisibility(View.VISIBLE);
        }else {
            binding.headerLayout.ivClose.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Resets the header on every resume, including a return from a picker, settings or a payment
     * app: the close button is hidden and the title is blank until onReceivedTitle fills it in
     * again.
     */
    @Override
    public void onResume() {
        super.onResume();
        binding.headerLayout.ivClose.setVisibility(View.INVISIBLE);
        binding.headerLayout.ivBack.setVisibility(View.VISIBLE);
        binding.headerLayout.navTitle.setText("");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Back steps through WebView history and sets the title from the current history item, or
     * finishes on the first page; close always finishes.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.iv_back){
            if(binding.otherWebView.canGoBack()){
                binding.otherWebView.goBack();
                WebHistoryItem historyItem = binding.otherWebView.copyBackForwardList().getCurrentItem();
                if(historyItem != null){
                    binding.headerLayout.navTitle.setText(historyItem.getTitle());
                }
            }else {
                finish();
            }
        }else if(v.getId() == R.id.iv_close){
            finish();
        }
    }

    /**
     * Returns true only if the permission is already granted. Otherwise it starts the dialog flow
     * and returns false, so callers proceed only on true, and a later grant restarts the capture
     * from onRequestPermissionsResult using the same tag.
     */
    private boolean checkPermission(String permissionStr, String permissionName, String infoContent, int permissionTag) {
        if (ContextCompat.checkSelfPermission(OtherWebActivity.this, permissionStr) != PackageManager.PERMISSION_GRANTED) {
            doRequestPermission(permissionStr, permissionName, infoContent, permissionTag);
            return false;
        } else {
            return true;
        }
    }

    /**
     * shouldShowRequestPermissionRationale is false both before the first request and after the
     * user has chosen not to be asked again; the stored "PERMISSION_DEIND_" flag tells the two
     * apart. Example: camera images denied permanently means the flag for 89103 is true and the
     * rationale is false, so the settings dialog appears and any pending file callback is answered
     * with null. On a first request the flag is false, so the explanation dialog appears.
     */
    private void doRequestPermission(String permission, String permissionTitle, String permissionInfo, int requestCode) {
        boolean permissionTag = ParamsUtils.getBoolean("PERMISSION_DEIND_"+requestCode, false);
        if (permissionTag) {
            Log.d("ccc","permissionTag:" + permissionTag);
            if (!ActivityCompat.shouldShowRequestPermissionRationale(OtherWebActivity.this, permission)) {
                showPermissionSettingDialog(permissionTitle, permissionInfo);
                onReceiveValue(null);
            } else {
                showExplanation(permissionTitle, permissionInfo, permission, requestCode);
            }
        } else {
            showExplanation(permissionTitle, permissionInfo, permission, requestCode);
        }
    }
    /**
     * The system will no longer show a permission dialog, so OK opens this app's details page in
     * system settings through a "package" Uri; cancel does nothing, and no retry happens after
     * returning from settings.
     */
    private void showPermissionSettingDialog(String permissionName, String permissionInfo) {
        PermissionTipDialog dialog = new PermissionTipDialog(this, permissionName, permissionInfo,
                new NextStepListener() {
                    @Override
                    public void nextStep() {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS); // 应用信息界面
                        intent.setData(Uri.fromParts("package", getPackageName(), null)); // 包名
                        startActivity(intent);
                    }

                    @Override
                    public void cancel() {

                    }

                });
        dialog.setOkBtnText("去设置");
        dialog.show();
    }

    /**
     * OK starts the real system request, whose answer arrives in onRequestPermissionsResult under
     * the same code; cancel answers the pending file callback with null.
     */
    private void showExplanation(String permissionName, String permissionInfo, final String permissionRequest,
                                                final int permissionRequestCode) {
        PermissionTipDialog dialog = new PermissionTipDialog(this, permissionName, permissionInfo,
                new NextStepListener() {
                    @Override
                    public void nextStep() {
                        requestPermission(permissionRequest, permissionRequestCode);
                    }

                    @Override
                    public void cancel() {
                        onReceiveValue(null);
                    }
                });
        dialog.show();
    }

    private void requestPermission(String permissionName, int permissionRequestCode) {
        ActivityCompat.requestPermissions(OtherWebActivity.this, new String[]{permissionName}, permissionRequestCode);
    }

    /**
     * Records each outcome under "PERMISSION_DEIND_"+requestCode, false on grant and true on
     * denial, for doRequestPermission and checkStoragePermission to read next time. An empty
     * grantResults array means the request was interrupted: for location and camera it counts as a
     * denial, while the storage branch does nothing and leaves the callback pending.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        String paramsKey = "PERMISSION_DEIND_"+requestCode;
        if (requestCode == MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION) {
            if ((grantResults.length > 0)&& (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                ParamsUtils.setBoolean(paramsKey,false);
                // Only a held geolocation callback is answered; on denial it stays stored and the
                // page gets no answer.
                if (mCallback != null) {
                    mCallback.invoke(mOrigin, true, false);
                    mCallback = null;
                    mOrigin = null;
                }
            } else {
                ParamsUtils.setBoolean(paramsKey,true);
            }
        } else if (requestCode == MY_PERMISSIONS_REQUEST_CAMERA_IMAGES || requestCode == MY_PERMISSIONS_REQUEST_CAMERA_VIDEOS) {
            if ((grantResults.length > 0)&& (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                ParamsUtils.setBoolean(paramsKey,false);
                // Re-enters the capture with the same code, so images and videos resume as
                // requested.
                captureMediaFromCamera(requestCode);
            } else {
                ParamsUtils.setBoolean(paramsKey,true);
                onReceiveValue(null);
            }
        } else if (requestCode == MY_PERMISSIONS_REQUEST_STORAGE_IMAGES ||
                requestCode == MY_PERMISSIONS_REQUEST_STORAGE_VIDEOS || requestCode == MY_PERMISSIONS_REQUEST_FILES) {
            if (grantResults.length > 0) {
                // On API 34 the user may allow only selected photos: READ_MEDIA_IMAGES and
                // READ_MEDIA_VIDEO come back denied while READ_MEDIA_VISUAL_USER_SELECTED is
                // granted, and this second check still lets the picker open. On older versions all
                // results have to be granted.
                boolean flag = Arrays.stream(grantResults).allMatch(result -> result == PackageManager.PERMISSION_GRANTED)
                        || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) == PackageManager.PERMISSION_GRANTED;
                if (flag) {
                    ParamsUtils.setBoolean(paramsKey,false);
                    captureMediaFromExternalContent(requestCode);
                } else {
                    ParamsUtils.setBoolean(paramsKey,true);
                    onReceiveValue(null);
                }
            }
        }
    }

    /**
     * Chooses the storage permissions by API level: partial or full media access on 34 and above,
     * images plus video on 33, READ_EXTERNAL_STORAGE below that. It returns true only when access
     * is already held. Otherwise it shows the explanation dialog, or the settings dialog when no
     * rationale would be shown and a denial is recorded, and returns false so the caller waits for
     * onRequestPermissionsResult.
     */
    private boolean checkStoragePermission(int permissionCode) {
        String paramsKey = "PERMISSION_DEIND_"+permissionCode;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // Android 14+ 存储权限处理
            // 只授予部分照片（READ_MEDIA_VISUAL_USER_SELECTED）也可以选择文件
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) == PackageManager.PERMISSION_GRANTED ||
                    (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED)) {
                // Either partial selection alone or both full media permissions are enough to open
                // the picker.
                return true;
            } else {
                // 检查是否用户选择了'不再询问'
                if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) &&
                        !shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES) &&
                        !shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_VIDEO)) {
                    // 用户选择了'不再询问'
                    // 显示提示信息，指导用户去设置界面
                    boolean permissionTag = ParamsUtils.getBoolean(paramsKey, false);
                    // A recorded denial together with no rationale means not to ask again, so only
                    // the settings page can help; with no recorded denial this is taken to be a
                    // first request.
                    if(permissionTag){
                        if (shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) ||
                                shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES) ||
                                shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_VIDEO)) {
                            showStorageExplanation(permissionCode);
                        } else {
                            showPermissionSettingDialog(getString(R.string.permission_storage),
                                    getString(R.string.permission_storage_info));
                            onReceiveValue(null);
                        }
                    }else {
                        showStorageExplanation(permissionCode);
                    }

                } else {
                    showStorageExplanation(permissionCode);
                }
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13 存储权限处理
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED) {
                // On API 33 both media permissions are required, because the picker may be asked
                // for images, videos or any file.
                return true;
            } else {
                // 检查是否用户选择了'不再询问'
                if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES) &&
                        !shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_VIDEO)) {
                    // 用户选择了'不再询问'
                    // 显示提示信息，指导用户去设置界面
                    boolean permissionTag = ParamsUtils.getBoolean(paramsKey, false);
                    if(permissionTag){
                        if (shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES) ||
                                shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_VIDEO)) {
                            showStorageExplanation(permissionCode);
                        } else {
                            showPermissionSettingDialog(getString(R.string.permission_storage),
                                    getString(R.string.permission_storage_info));
                            onReceiveValue(null);
                        }
                    }else {
                        showStorageExplanation(permissionCode);
                    }

                } else {
                    showStorageExplanation(permissionCode);
                }
            }
        } else {
            // Android 12及以下存储权限处理
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                // 检查是否用户选择了'不再询问'
                if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    showStorageExplanation(permissionCode);
                } else {
                    boolean permissionTag = ParamsUtils.getBoolean(paramsKey, false);
                    if(permissionTag){
                        if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            showStorageExplanation(permissionCode);
                        } else {
                            showPermissionSettingDialog(getString(R.string.permission_storage),
                                    getString(R.string.permission_storage_info));
                            onReceiveValue(null);
                        }
                    }else {
                        showStorageExplanation(permissionCode);
                    }
                }
            }
        }
        // Reached after a dialog has been shown; the caller must not open the picker now, since
        // the permission result will do it.
        return false;
    }

    /**
     * OK requests the storage permissions for the same code, and cancel answers the page with
     * null.
     */
    private void showStorageExplanation(int permissionCode) {
        // 向用户解释为何需要存储权限
        new PermissionTipDialog(OtherWebActivity.this, getString(R.string.permission_storage),
                getString(R.string.permission_storage_info),
                new NextStepListener() {
                    @Override
                    public void nextStep() {
                        requestStoragePermission(permissionCode);
                    }

                    @Override
                    public void cancel() {
                        onReceiveValue(null);
                    }
                }).show();
    }

    /**
     * On API 34 and above READ_MEDIA_VISUAL_USER_SELECTED is requested together with the full
     * media permissions so the system can offer limited access; the equality test for 33 is
     * reached only below 34, so it covers exactly API 33.
     */
    private void requestStoragePermission(int permissionCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
            }, permissionCode);
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO},
                    permissionCode);
        } else {
            ActivityCompat.requestPermissions(
                    this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, permissionCode);
        }
    }

    /**
     * Mirrors the header back button: step back in history and update the title, or leave the
     * activity on the first page.
     */
    @Override
    public void onBackPressed() {
        if(binding.otherWebView.canGoBack()){
            binding.otherWebView.goBack();
            WebHistoryItem historyItem = binding.otherWebView.copyBackForwardList().getCurrentItem();
            if(historyItem != null){
                binding.headerLayout.navTitle.setText(historyItem.getTitle());
            }
        }else {
            super.onBackPressed();
        }
    }

    /**
     * WVJB bridge client bound to this activity's WebView. The default handler receives messages
     * that have no handler name, shows a toast and replies with a fixed text. The named handlers
     * act only on JSONObject payloads and start payments, ads, ad closing or a redirect; their
     * results go back through webViewCallback rather than jsCallback.
     */
    class OtherWebViewClient extends WVJBWebViewClient {

        public OtherWebViewClient(WebView webView) {
            super(webView, new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) {
                    Toast.makeText(OtherWebActivity.this, "ObjC Received message from JS:" + data, Toast.LENGTH_LONG).show();
                    jsCallback.callback("Response for message from ObjC!");
                }
            });
            /**alipay 支付宝**/
            registerHandler("alipayClient", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) {
                    // The object is serialised back to text and parsed again inside alipay.
                    if(data instanceof JSONObject){
                        alipay(data.toString());
                    }
                }
            });
            registerHandler("alipayClient", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) {
                    if(data instanceof JSONObject){
                        alipay(data.toString());
                    }
                }
            });
            /**wxPayClient 微信**/
            registerHandler("wxPayClient", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) {
                    // Same pattern as alipayClient; the WXPay result arrives later in onPayResult.
                    if(data instanceof JSONObject){
                        wxpay(data.toString());
                    }
                }
            });
            registerHandler("chnlAdv", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) {
                    // A payload without "label" throws JSONException, which is caught, so no ad
                    // loads and no reply is sent.
                    if(data instanceof JSONObject){
                        JSONObject receiveObj = (JSONObject) data;
                        try {
                            String label = receiveObj.getString("label");
                            showAd(label,receiveObj);
                        } catch (JSONException e) {
                        }
                    }
                }
            });
            // Hides the feed ad on the UI thread; nothing is sent back to the page.
            registerHandler("chnlAdvClose", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) {
                    Log.d("ccc","chnlAdvClose");
                    //关闭广告
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            FeedAdHelper.instance().hideBanner();
                        }
                    });

                }
            });
            // Hands a URL back to the starting activity instead of loading it here. The launching
            // intent itself is reused as the result, so it still carries extras such as "toUrl"
            // beside REDIRECT_URL. A payload without "url" is caught and the page stays open.
            registerHandler("redirect", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) {
                    Log.d("ccc","redirect");
                    //重定向跳转到另一个H5
                    runOnUiThread(() -> {
                        /**把H5传来的url作为结果返回给调用者并关闭页面**/
                        if(data instanceof JSONObject){
                            JSONObject receiveObj = (JSONObject) data;
                            try {
                                String url = receiveObj.getString("url");
                                Intent result = getIntent();
                                result.putExtra("REDIRECT_URL", url);
                                setResult(Activity.RESULT_OK, result);
                                finish(); // 这会关闭Activity并将结果返回给调用者
                            } catch (JSONException e) {
                            }
                        }
                    });
                }
            });
        }
        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d("ccc","url:" + url);
            if (url.startsWith("alipays://") || url.startsWith("alipay://")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(OtherWebActivity.this, "请先安装支付宝应用", Toast.LENGTH_SHORT).show();
                    return true;
                }
            }
            // 微信支付处理
            else if(url.startsWith("weixin://")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(OtherWebActivity.this, "请先安装微信应用", Toast.LENGTH_SHORT).show();
                    return true;
                }
            }else if(url.endsWith(".apk")){
                Intent intent = new Intent(OtherWebActivity.this,DownloadActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("url",url);
                startActivity(intent);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    /**
     * Dispatches on the ad label. Banner, interstitial and reward labels reply "success" to
     * chnlAdv right after the load call, before the ad is shown. Native labels read a "style"
     * object of dp values, move and resize the container, and load a feed ad only if the container
     * is not already visible. Example: x 10.5 is cast to 10 before dpToPx. A missing "style" is
     * caught and nothing happens; unknown labels get no reply.
     */
    private void showAd(String label, JSONObject receiveObj) {

        if("gm_banner".equals(label)){
            BannerAdHelper.instance().loadBannerAd(this,binding.adContainer);
            webViewCallback("chnlAdv","success");
        }else if("gm_inter".equals(label) || "gm_inter_half".equals(label) ){
            InterAdHelper.instance().loadInterFullScreenAd(this,label);
            webViewCallback("chnlAdv","success");
        }else if("gm_native".equals(label) || "gm_native_big".equals(label) ){
            Log.d("ccc","gm_native:" + receiveObj.toString());
            String id = receiveObj.optString("id");
            try {
                JSONObject styleObj = receiveObj.getJSONObject("style");
                StyleBean styleBean = new StyleBean();
                // optInt and optDouble give 0 for missing keys, so the container can end up with
                // zero size.
                styleBean.setH(styleObj.optInt("h"));
                styleBean.setW(styleObj.optInt("w"));
                styleBean.setX(styleObj.optDouble("x"));
                styleBean.setY(styleObj.optDouble("y"));
                refreshAdContainer(styleBean);
                if (styleObj != null) {
                    if (!binding.adContainer.isShown()) {
                        Log.d("ccc","Ad load");
                        FeedAdHelper.instance().loadFeedAd(this, label, binding.adContainer, new NativeAdCallback() {
                            @Override
                            public void callback(View expressAdView) {
                                // String.format with no arguments just returns the literal text
                                // {"result":"1"}, which is sent to gm_native_view once the ad view
                                // is delivered.
                                String result = String.format("{\"result\":\"1\"}");
                                webViewCallback("gm_native_view",result);
                            }
                        });

                    } else {
                        Log.d("ccc","Ad already display");
                    }
                }
            } catch (JSONException e) {
            }
        }else if("gm_jlvideo".equals(label)){
            // Set before loading so that rewardCallback forwards the result of this load.
            rewardStart = true;
            RewardVideoHelper.instance().loadRewardVideoAd(this,this);
            webViewCallback("chnlAdv","success");
        }
    }

    /**
     * Forwards a reward result only while a load started by showAd is pending. Example: code 0
     * sends {"ret":0} to chnlAdvRes and clears the flag.
     */
    @Override
    public void rewardCallback(int code, String message) {
        if(rewardStart){
            String result = String.format("{\"ret\":"+code+"}");
            webViewCallback("chnlAdvRes",result);
            rewardStart = false;
        }

    }
    /**
     * Converts the page's dp style to pixels with MarketApp.dpToPx. X and Y are doubles truncated
     * to int before conversion. bringToFront keeps the container above the WebView, and
     * requestLayout applies the new size.
     */
    private void refreshAdContainer(StyleBean styleBean){
        ViewGroup.LayoutParams params = binding.adContainer.getLayoutParams();
        Log.d("ccc","Y="+MarketApp.dpToPx((int) styleBean.getY()));
        params.width = MarketApp.dpToPx(styleBean.getW());
        params.height = MarketApp.dpToPx(styleBean.getH());
        Log.d("ccc","params.width="+params.width);
        Log.d("ccc","params.height="+params.height);
        binding.adContainer.setX(MarketApp.dpToPx((int) styleBean.getX()));
        binding.adContainer.setY(MarketApp.dpToPx((int) styleBean.getY()));
        binding.adContainer.setLayoutParams(params);
        binding.adContainer.invalidate();
        binding.adContainer.bringToFront();
        binding.adContainer.requestLayout();
    }

    /**
     * Gets pay parameters from PaymentOpt using orderStr, cashierId and returnUrl; optString gives
     * "" for missing keys. On success the "payInfo" value is a JSON string nested inside data and
     * is parsed a second time. A missing appid, partnerId, prepayId, packageValue, noncestr,
     * timestamp or sign throws and reports failure. The final result arrives in onPayResult.
     */
    public void wxpay(String responseData) {
        try {
            JSONObject jsonObject = new JSONObject(responseData);
            String orderStr = jsonObject.optString("orderStr");
            String cashierId = jsonObject.optString("cashierId");
            String returnUrl = jsonObject.optString("returnUrl");
            PaymentOpt.payment(orderStr, cashierId, returnUrl, new OptCallBack() {
                @Override
                public void onResult(boolean isSuccess, String data) {
                    if (isSuccess) {
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject jsonObject = new JSONObject(data);
                                    String payInfo = jsonObject.optString("payInfo");
                                    JSONObject jsonObject1 = new JSONObject(payInfo);
                                    final String app_id = jsonObject1.getString("appid");
                                    WXPay wxPay = new WXPay(OtherWebActivity.this);
                                    wxPay.setOnPayListener(OtherWebActivity.this);
                                    WXPayReq payReq = new WXPayReq();
                                    payReq.setAppId(app_id);
                                    payReq.setPartnerId(jsonObject1.getString("partnerId"));
                                    payReq.setPrepayId(jsonObject1.getString("prepayId"));
                                    payReq.setPackageValue(jsonObject1.getString("packageValue"));
                                    payReq.setNonceStr(jsonObject1.getString("noncestr"));
                                    payReq.setTimestamp(jsonObject1.getString("timestamp"));
                                    payReq.setSign(jsonObject1.getString("sign"));
                                    wxPay.sendReq(payReq);
                                }catch (Exception e){
                                    paymentResult("payClient", false);
                                }
                            }
                        };
                        // The request is built and sent on a new thread; the reply reaches the
                        // page through webViewCallback, which moves to the UI thread.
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
     * Gets the order string from PaymentOpt, then runs PayTask.payV2 on a new thread, because it
     * blocks until the pay flow returns. Success requires the "result" entry to parse as JSON with
     * alipay_trade_app_pay_response.code equal to "10000". Any other code, any missing key or any
     * unparsable result reports failure, as does an unsuccessful PaymentOpt call or a bad payload.
     */
    public void alipay(String responseData) {
        try {
            JSONObject jsonObject = new JSONObject(responseData);
            String orderStr = jsonObject.optString("orderStr");
            String cashierId = jsonObject.optString("cashierId");
            String returnUrl = jsonObject.optString("returnUrl");
            PaymentOpt.payment(orderStr, cashierId, returnUrl, new OptCallBack() {
                @Override
                public void onResult(boolean isSuccess, String data) {
                    if (isSuccess) {
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject jsonObject = new JSONObject(data);
                                    String orderInfo = jsonObject.optString("payInfo");
                                    PayTask alipay = new PayTask(OtherWebActivity.this);
                                    Map<String, String> result = alipay.payV2(orderInfo, true);
                                    String resultStatus = result.get("resultStatus");
                                    String resultInfo = result.get("result");
                                    JSONObject jsonResult = new JSONObject(resultInfo);
                                    JSONObject jsonResponse = jsonResult.getJSONObject("alipay_trade_app_pay_response");
                                    String code = jsonResponse.getString("code");
                                    if ("10000".equals(code)) {
                                        paymentResult("payClient", true);
                                    }else {
                                        paymentResult("payClient", false);
                                    }
                                }catch (Exception e){
                                    paymentResult("payClient", false);
                                }
                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }else {
                        paymentResult("payClient", false);
                    }
                }
            });
        } catch (JSONException e) {
            paymentResult("payClient", false);
        }
    }

    /**
     * Called by WXPay through the listener set in wxpay, and turned into the same payClient reply
     * that alipay sends.
     */
    @Override
    public void onPayResult(WXPayResult wxPayResult) {
        if(wxPayResult.isSuccess()){
            paymentResult("payClient", true);
        }else {
            paymentResult("payClient", false);
        }
    }
    /**
     * Sets the MarketApp payment flag before replying, then sends {"payResult":"Y"} or
     * {"payResult":"N"} to the page handler for h5Name.
     */
    private void paymentResult(String h5Name, boolean isSuccess) {
        MarketApp.setIsFromPaymentApp(true);
        webViewCallback(h5Name, isSuccess ? "{\"payResult\":\"Y\"}" : "{\"payResult\":\"N\"}");
    }

    /**
     * The handler name is MarketApp.H5Prefix followed by h5Name, so "payClient" is called with the
     * prefix added. The call is posted to the UI thread because WebView must be used from that
     * thread, and the payment and ad callbacks may come from other threads.
     */
    private void webViewCallback(String h5Name,String params){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                wvjWebViewClient.callHandler(MarketApp.H5Prefix+h5Name,params);
            }
        });
    }

}
