/*
 * Receives one download run's events from FileDownloader: the total size first, then progress
 * reports, then one final success, pause, stop or failure call.
 */
package com.evvilio.downloader.downloader;

/**
 * 下载过程回调，均在主线程执行
 */
public interface DownloadProgressListener {

    void onDownloadTotalSize(long totalSize);

    /**
     * @param percent 百分比（保留一位小数）
     * @param speed   速度，字节/秒
     */
    void updateDownloadProgress(long downloadSize, float percent, float speed);

    void onDownloadSuccess(String apkPath);

    void onPauseDownload();

    void onStopDownload();

    void onDownloadFailed();
}
