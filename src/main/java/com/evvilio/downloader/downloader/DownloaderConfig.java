/*
 * Settings holder whose package-private fields FileDownloader and WolfDownloader read directly;
 * every setter returns this so calls can be chained. buildWolf fixes the target file, temp file
 * and history key from saveDir, fileName and downloadUrl at build time, while the URL, thread
 * count and listener are read again on every run.
 */
package com.evvilio.downloader.downloader;

import android.content.Context;

import java.io.File;

/**
 * 下载参数：地址、线程数、保存目录、文件名和回调
 */
public class DownloaderConfig {

    String downloadUrl;
    int threadNum = 1;
    File saveDir;
    String fileName;
    DownloadProgressListener downloadListener;

    public DownloaderConfig setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }

    public DownloaderConfig setThreadNum(int threadNum) {
        // Values below 1, e.g. 0 or -3, become 1.
        this.threadNum = Math.max(1, threadNum);
        return this;
    }

    public DownloaderConfig setSaveDir(File saveDir) {
        this.saveDir = saveDir;
        return this;
    }

    public DownloaderConfig setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public DownloaderConfig setDownloadListener(DownloadProgressListener downloadListener) {
        this.downloadListener = downloadListener;
        return this;
    }

    public WolfDownloader buildWolf(Context context) {
        return new WolfDownloader(context, this);
    }
}
