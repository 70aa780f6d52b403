/*
 * Checks a server for a newer build of this app, then either reports the result or offers the
 * update in a dialog. request starts a worker thread that waits the optional delay, posts reqBody
 * with OkHttp and judges the answer with isNewer and isSamePackage. The result goes back to the
 * main thread, where onAnswer calls the CallBack and, for check, shows the update dialog or a
 * toast. All settings are fixed by Builder at build time and never change afterwards.
 */
package com.evvilio.upgrade.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evvilio.upgrade.R;
import com.evvilio.upgrade.callback.CallBack;
import com.evvilio.upgrade.view.DownloadActivity;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 版本更新：向升级地址提交请求体，应答 {rspCode, rspMsg, data} 中 rspCode 为 "0000" 时，
 * data 的 versionCode（没有时比较 versionName）比本应用新即有更新，downloadUrl 为安装包地址。
 * 请求在子线程执行，回调和对话框在主线程。
 */
public class UpgradeHelper {

    private static final String TAG = "UpgradeHelper";
    /**
     * In seconds; used for both the connect timeout and the read timeout.
     */
    private static final int TIME_OUT = 10;

    private final Context context;
    private final String upgradeUrl;
    private final String packageName;
    private final String reqBody;
    private final CallBack callback;
    /**
     * Milliseconds the worker sleeps before sending; zero or a negative value means no wait.
     */
    private final long delay;
    /**
     * When true, a check that finds no update says why in a toast; when false it stays silent.
     */
    private final boolean isAboutChecking;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private UpgradeHelper(Builder builder) {
        this.context = builder.context;
        this.upgradeUrl = builder.upgradeUrl;
        // Defaults to the app's own package; it is sent as a header and is also what isSamePackage
        // compares against.
        this.packageName = builder.packageName != null ? builder.packageName : builder.context.getPackageName();
        // If no body is set, an empty JSON object is sent.
        this.reqBody = builder.reqBody != null ? builder.reqBody : "{}";
        this.callback = builder.callback;
        this.delay = builder.delay;
        this.isAboutChecking = builder.isAboutChecking;
    }

    /**
     * 查询更新，有新版本时弹出更新对话框
     */
    public void check() {
        request(true);
    }

    /**
     * 只查询，结果交给 CallBack.onResult(是否有更新, 安装包地址)
     */
    public void query() {
        request(false);
    }

    private void request(final boolean showDialog) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (delay > 0) {
                    try {
                        // An interrupt during the wait ends the check quietly: no callback and no
                        // dialog.
                        Thread.sleep(delay);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                final JSONObject data = post();
                // data may be non-null while hasUpdate is false; onAnswer relies on this to choose
                // which toast to show.
                final boolean hasUpdate = data != null && isNewer(data) && isSamePackage(data);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onAnswer(data, hasUpdate, showDialog);
                    }
                });
            }
        }, TAG).start();
    }

    /**
     * @return 成功时的 data，请求失败或 rspCode 不是 "0000" 时为 null
     */
    private JSONObject post() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .build();
        // upgradeUrl must be a valid http or https URL here, because Request.Builder.url rejects
        // anything else.
        Request request = new Request.Builder().url(upgradeUrl)
                .header("APPPACKAGENAME", packageName)
                .header("APPOS", "ANDROID")
                .post(RequestBody.create(MediaType.parse("application/json;charset=utf-8"), reqBody))
                .build();
        try (Response response = client.newCall(request).execute()) {
            ResponseBody body = response.body();
            // Any HTTP status is parsed the same way, so only rspCode decides success; a parse
            // error falls into the catch.
            JSONObject answer = body == null ? null : JSON.parseObject(body.string());
            if (answer != null && "0000".equals(answer.getString("rspCode"))) {
                // A success answer with no data field also gives null, which callers treat the
                // same as a failure.
                return answer.getJSONObject("data");
            }
        } catch (Exception e) {
            android.util.Log.d(TAG, "upgrade query failed: " + e);
        }
        return null;
    }

    private boolean isNewer(JSONObject data) {
        // Without a downloadUrl there is nothing to install, so the answer never counts as newer.
        if (isEmpty(data.getString("downloadUrl"))) {
            return false;
        }
        PackageInfo info;
        try {
            // The installed version is always read from this app's own package, even when a
            // different packageName was configured.
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        // versionCode decides whenever the key exists; for example, server 25 against installed 24
        // counts as newer.
        if (data.containsKey("versionCode")) {
            return data.getLongValue("versionCode") > info.versionCode;
        }
        // Used only when versionCode is absent: "1.10.0" against installed "1.9.2" compares 10 > 9
        // and counts as newer.
        return compareVersionName(data.getString("versionName"), info.versionName) > 0;
    }

    private boolean isSamePackage(JSONObject data) {
        String answerPackage = data.getString("packageName");
        // An answer with no packageName is accepted; a different name blocks the update.
        return isEmpty(answerPackage) || answerPackage.equals(packageName);
    }

    private void onAnswer(JSONObject data, boolean hasUpdate, boolean showDialog) {
        if (callback != null) {
            // The callback runs for both check and query, before any dialog; the URL is null
            // whenever there is no update.
            callback.onResult(hasUpdate, hasUpdate ? data.getString("downloadUrl") : null);
        }
        if (!showDialog) {
            return;
        }
        if (hasUpdate) {
            showUpdateDialog(data);
        } else if (isAboutChecking) {
            // null data means the request failed. Otherwise the server did answer, and a package
            // mismatch gets a different message from being up to date.
            int message = data == null ? R.string.upgrade_info_exception
                    : isSamePackage(data) ? R.string.is_latest_version_label : R.string.package_name_is_different_label;
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    private void showUpdateDialog(JSONObject data) {
        // No dialog is shown for an activity that is finishing; the CallBack has already been told
        // the result.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        final String downloadUrl = data.getString("downloadUrl");
        View view = LayoutInflater.from(context).inflate(R.layout.update_dialog_layout, null);
        TextView newVersion = view.findViewById(R.id.tv_new_version);
        TextView appDesc = view.findViewById(R.id.tv_app_desc);
        TextView update = view.findViewById(R.id.tv_update);
        TextView cancel = view.findViewById(R.id.tv_cancel);
        String versionName = data.getString("versionName");
        // Example: versionName "2.1.0" shows as "V2.1.0"; a blank name shows nothing.
        newVersion.setText(isEmpty(versionName) ? "" : "V" + versionName);
        appDesc.setText(isEmpty(data.getString("updateDesc")) ? "" : data.getString("updateDesc"));

        // getBooleanValue gives false when forceUpdate is missing, so an update is optional unless
        // the server marks it forced.
        final boolean force = data.getBooleanValue("forceUpdate");
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.CustomDialogStyle)
                .setView(view).setCancelable(!force).create();
        cancel.setVisibility(force ? View.GONE : View.VISIBLE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(context, DownloadActivity.class);
                intent.putExtra("url", downloadUrl);
                // A context that is not an activity has no task to start into, so NEW_TASK is
                // required.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        });
        dialog.show();
    }

    /**
     * 按点分段比较版本名，如 1.10.0 > 1.9.2
     */
    private static int compareVersionName(String a, String b) {
        // An empty server name counts as older than anything and an empty installed name as older
        // than any server name, so a missing server name never triggers an update.
        if (isEmpty(a)) {
            return -1;
        }
        if (isEmpty(b)) {
            return 1;
        }
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        // Missing parts count as 0, so "1.2" equals "1.2.0".
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int m = i < x.length ? parseInt(x[i]) : 0;
            int n = i < y.length ? parseInt(y[i]) : 0;
            if (m != n) {
                return m > n ? 1 : -1;
            }
        }
        return 0;
    }

    private static int parseInt(String s) {
        try {
            // Non-digits are stripped first: "3-beta" gives 3, while "rc" strips to nothing and
            // counts as 0, as does a part too large for int.
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean isEmpty(String s) {
        // A whitespace-only string counts as empty here, unlike in StringUtils.isEmpty.
        return s == null || s.trim().length() == 0;
    }

    /**
     * Only the context is needed to construct it. Each setter returns the builder for chaining,
     * and every field except the URL falls back to the defaults set in the UpgradeHelper
     * constructor.
     */
    public static class Builder {
        private final Context context;
        private String upgradeUrl;
        private String packageName;
        private String reqBody;
        private CallBack callback;
        private long delay;
        private boolean isAboutChecking;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setUpgradeUrl(String upgradeUrl) {
            this.upgradeUrl = upgradeUrl;
            return this;
        }

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder setReqBody(String reqBody) {
            this.reqBody = reqBody;
            return this;
        }

        public Builder setCallback(CallBack callback) {
            this.callback = callback;
            return this;
        }

        public Builder setDelay(long delay) {
            this.delay = delay;
            return this;
        }

        public Builder setIsAboutChecking(boolean isAboutChecking) {
            this.isAboutChecking = isAboutChecking;
            return this;
        }

        public UpgradeHelper build() {
            return new UpgradeHelper(this);
        }
    }
}
