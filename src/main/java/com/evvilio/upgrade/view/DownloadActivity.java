/*
 * Downloads an APK from the URL passed in the launching intent, shows its progress in a modal
 * dialog and then hands the finished file to the system package installer. startDownload builds
 * the dialog, configures a three-thread WolfDownloader and wires its progress callbacks to the
 * dialog's labels and bar. The downloadStatus field, shared by the buttons and the start sequence,
 * drives the pause and resume toggle. makeMessageDialog asks for confirmation before quitting and
 * offers a retry after a failure, and installAPK exposes the file through a FileProvider.
 */
package com.evvilio.upgrade.view;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.evvilio.downloader.downloader.DownloadProgressListener;
import com.evvilio.downloader.downloader.DownloaderConfig;
import com.evvilio.downloader.downloader.FileDownloader;
import com.evvilio.downloader.downloader.HistoryCallback;
import com.evvilio.downloader.downloader.WolfDownloader;
import com.evvilio.downloader.utils.LogUtils;
import com.evvilio.upgrade.R;
import com.evvilio.upgrade.utils.MD5Utils;

import java.io.File;

public class DownloadActivity extends BaseActivity {

    String apkUrl;
    // 是否可以取消(返回不取消，点击外面不取消)
    private boolean isCancelable = false;

    /**
     * Download states kept in downloadStatus; only START and PAUSE change what the positive button
     * does.
     */
    private static final int STOP = 0;
    private static final int START = 1;
    private static final int PAUSE = 2;
    private int downloadStatus = STOP;

    @Override
    protected int initLayout() {
        return R.layout.download_activity_layout;
    }

    @Override
    protected void init() {
        // A missing "url" extra leaves apkUrl null, and startDownload then closes the activity at
        // once.
        apkUrl = getIntent().getStringExtra("url");
        execute();
    }

    private void execute() {
        startDownload();
    }

    private void startDownload() {
        // Null or empty URLs end the activity before any dialog or downloader is created.
        if (apkUrl == null || apkUrl.length() <= 0) {
            finish();
            return;
        }
        View linearLayout = inflateView(R.layout.progress_bar_view);
        final TextView mPercentLabelTV = linearLayout.findViewById(R.id.percentLabelTV);
        final TextView mSizeLabelTV = linearLayout.findViewById(R.id.sizeLabelTV);
        final TextView mSpeedLabelTV = linearLayout.findViewById(R.id.speedLabelTV);
        final ProgressBar mProgressBar = linearLayout.findViewById(R.id.progressBar);
        final TextView mButtonPositive = linearLayout.findViewById(R.id.mButtonPositive);
        final TextView mButtonNegative = linearLayout.findViewById(R.id.mButtonNegative);

        AlertDialog.Builder builder = createAlertDialog();
        // The dialog cannot be dismissed by back or an outside tap, so the only ways out are the
        // buttons or a download result.
        AlertDialog alertDialog = builder.setCancelable(false).setView(linearLayout).create();

        int lastIndexOf = apkUrl.lastIndexOf('/');
        final String apkName = "android_" + (lastIndexOf >= 0 ?
                apkUrl.substring(lastIndexOf + 1) : "app.apk");
        File parentFile = mContext.getExternalFilesDir("");
        new File(parentFile, apkName).exists();
        // The file is saved in the app's external files directory, and the download is split
        // across three threads.
        DownloaderConfig config = new DownloaderConfig()
                .setDownloadUrl(apkUrl)
                .setThreadNum(3)
                .setSaveDir(parentFile)
                .setFileName(apkName);

        final WolfDownloader wolfDownloader = config.setDownloadListener(new DownloadProgressListener() {
            @Override
            public void onDownloadTotalSize(long totalSize) {
                // The bar's maximum is the byte count, so progress below is set in bytes, not
                // percent.
                mProgressBar.setMax((int) totalSize);
            }

            @Override
            public void updateDownloadProgress(long downloadSize, float percent, float speed) {
                mProgressBar.setProgress((int) downloadSize);
                mPercentLabelTV.setText(percent + "%");
                mSizeLabelTV.setText(FileDownloader.formatSize(downloadSize) + "/"
                        + FileDownloader.formatSize(mProgressBar.getMax()));
                mSpeedLabelTV.setText(FileDownloader.formatSpeed(speed));
            }

            @Override
            public void onDownloadSuccess(String apkPath) {
                // The dialog is closed and the activity finished before install starts, and the
                // MD5 is only logged, never compared.
                alertDialog.cancel();
                finish();
                File file = new File(apkPath);
                LogUtils.d(TAG, "apkPath = " + apkPath);
                LogUtils.d(TAG, "apkSize = " + file.length());
                LogUtils.d(TAG, "apkMD5 = " + MD5Utils.MD5EncodeFile(file));

                installAPK(file);
            }

            @Override
            public void onPauseDownload() {

            }

            @Override
            public void onStopDownload() {

            }

            @Override
            public void onDownloadFailed() {
                alertDialog.cancel();
                // After a failure the user can quit, or call startDownload again, which builds a
                // new dialog and a new downloader for the same URL.
                makeMessageDialog(getString(R.string.dialog_title_alert),
                        getString(R.string.upgrade_download_exception),
                        getString(R.string.dialog_btn_label_cancel),
                        getString(R.string.dialog_btn_label_re_download), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                startDownload();
                            }
                        });
            }


        }).buildWolf(mContext);
        // Restores the bar and labels from a previously saved partial download, with the speed
        // shown as zero because nothing is moving yet.
        wolfDownloader.readHistory(new HistoryCallback() {
            @Override
            public void onReadHistory(long finished, long totalSize) {
                mProgressBar.setMax((int) totalSize);
                mProgressBar.setProgress((int) finished);
                mPercentLabelTV.setText(FileDownloader.calculatePercent(finished,totalSize) + "%");
                mSizeLabelTV.setText(FileDownloader.formatSize(finished) + "/"
                        + FileDownloader.formatSize(mProgressBar.getMax()));
                mSpeedLabelTV.setText(FileDownloader.formatSpeed(0.0f));
            }
        });

        mButtonPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between pause and resume and relabels the button; in STOP state a tap
                // does nothing.
                if (downloadStatus == START) {
                    wolfDownloader.pauseDownload();
                    downloadStatus = PAUSE;
                    mButtonPositive.setText(getString(R.string.dialog_btn_label_continue));
                } else if (downloadStatus == PAUSE) {
                    wolfDownloader.restartDownload();
                    downloadStatus = START;
                    mButtonPositive.setText(getString(R.string.dialog_btn_label_pause));

                }
            }
        });

        mButtonNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation before quitting; choosing to keep downloading only closes
                // the prompt and leaves the download running.
                makeMessageDialog(getString(R.string.dialog_title_alert),
                        getString(R.string.download_info_msg),
                        getString(R.string.dialog_btn_label_not_download),
                        getString(R.string.dialog_btn_label_continue_download), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // exitDownload is called before the dialog closes and the activity
                                // finishes, so the transfer does not outlive the screen.
                                wolfDownloader.exitDownload();
                                downloadStatus = STOP;

                                alertDialog.cancel();
                                finish();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        });

            }
        });

        // The status is set to START before the download begins, so a pause tap made right after
        // the dialog appears already takes effect.
        alertDialog.show();
        // download
        downloadStatus = START;
        wolfDownloader.startDownload();
    }

    /**
     * 提示消息框
     */
    private void makeMessageDialog(String title, String message,
                                   String negativeLabel, String positiveLabel,
                                   final View.OnClickListener negativeClickListener,
                                   final View.OnClickListener positiveClickListener) {
        // Builds a second, non-cancelable dialog on top of whatever is showing, using the given
        // labels.
        View inflate = inflateView(R.layout.download_dialog_view);
        TextView tvTitle = inflate.findViewById(R.id.tv_title);
        final TextView tvMessage = inflate.findViewById(R.id.tv_message);
        TextView tvNegativeLabel = inflate.findViewById(R.id.tv_cancel);
        TextView tvPositiveLabel = inflate.findViewById(R.id.tv_ok);

        tvTitle.setText(title);
        tvMessage.setText(message);
        tvNegativeLabel.setText(negativeLabel);
        tvPositiveLabel.setText(positiveLabel);

        AlertDialog.Builder builder = createAlertDialog();
        final AlertDialog alterDialog = builder.setCancelable(false).setView(inflate).create();

        tvNegativeLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button closes this prompt first and then runs its listener; a null listener
                // just closes it.
                alterDialog.cancel();
                if (negativeClickListener != null) {
                    negativeClickListener.onClick(v);
                }
            }
        });

        tvPositiveLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alterDialog.cancel();
                if (positiveClickListener != null) {
                    positiveClickListener.onClick(v);
                }
            }
        });
        alterDialog.show();
    }

    /**
     * 开始安装apk
     */
    private void installAPK(File file) {
        // Opens the APK with the system installer through a content URI, since a plain file URI
        // cannot be shared with another app on newer Android versions.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Lets the installer read the content URI without holding storage permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        String applicationId = getPackageName();
        // The authority must match a FileProvider declared in the manifest as the package name
        // plus ".fileprovider", or getUriForFile throws.
        Uri uriForFile = FileProvider.getUriForFile(getApplicationContext(), applicationId + ".fileprovider", file);
        intent.setDataAndType(uriForFile, "application/vnd.android.package-archive");
        mContext.startActivity(intent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With isCancelable false, touches on the activity are consumed and ignored.
        if (isCancelable) {
            return super.onTouchEvent(event);
        } else {
            return true;
        }
    }

    @Override
    public void onBackPressed() {
        // With isCancelable false, back presses are ignored, so the screen closes only through the
        // dialog flows.
        if (isCancelable) {
            super.onBackPressed();
        }
    }

    public int dpToPx(int dp) {
        // Rounds to the nearest pixel for positive values, e.g. 10 dp at density 2.75 gives 27.5 +
        // 0.5 = 28.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
