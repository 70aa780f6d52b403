/*
 * Front end that controls one file download. Each start creates a FileDownloader on a new thread,
 * chained to the previous task so that it waits for that task to end. Progress is kept as a
 * comma-separated record in SharedPreferences under a key made of URL and target path; the bytes
 * go to a .tmp file beside the target, and both are removed on exit or success. Public control
 * calls synchronize on this object, while FileDownloader reads and writes the record from its own
 * threads.
 */
package com.evvilio.downloader.downloader;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * 多线程分段下载器：开始、暂停、继续（从已写入处续传）、退出；
 * 下载记录保存在 SharedPreferences 中，回调都在主线程执行
 */
public class WolfDownloader {

    private static final String HISTORY_PREFS = "wolf_downloader_history";

    final DownloaderConfig config;
    final File targetFile;
    /**
     * Same directory as the target with .tmp appended; renamed to targetFile on success.
     */
    final File tempFile;
    private final SharedPreferences historyPrefs;
    /**
     * URL and absolute target path joined by |, so one URL saved to two places keeps two separate
     * records.
     */
    private final String historyKey;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The latest task; replaced on every start, with the old one handed to the new one.
     */
    private FileDownloader task;

    WolfDownloader(Context context, DownloaderConfig config) {
        this.config = config;
        this.targetFile = new File(config.saveDir, config.fileName);
        this.tempFile = new File(config.saveDir, config.fileName + ".tmp");
        this.historyPrefs = context.getApplicationContext().getSharedPreferences(HISTORY_PREFS, Context.MODE_PRIVATE);
        this.historyKey = config.downloadUrl + "|" + targetFile.getAbsolutePath();
    }

    /**
     * 有未完成的下载记录时回调已下载大小和总大小
     */
    public void readHistory(final HistoryCallback callback) {
        // Sums the part counters, e.g. record 1000,300,250 gives 550 of 1000; nothing is posted
        // without a valid record or a callback.
        final long[] history = loadHistory();
        if (history == null || callback == null) {
            return;
        }
        long finished = 0;
        for (int i = 1; i < history.length; i++) {
            finished += history[i];
        }
        final long done = finished;
        post(() -> callback.onReadHistory(done, history[0]));
    }

    public synchronized void startDownload() {
        // A running task makes start do nothing; a paused, failed or finished one is replaced.
        if (task != null && task.isRunning()) {
            return;
        }
        // The new task joins the old task's thread before it reads the history.
        task = new FileDownloader(this, task);
        task.thread = new Thread(task, "WolfDownloader");
        task.thread.start();
    }

    public synchronized void pauseDownload() {
        if (task != null) {
            task.stop(FileDownloader.PAUSE);
        }
    }

    /**
     * 暂停后继续：新任务等上一个任务的线程结束，再从记录处续传
     */
    public void restartDownload() {
        startDownload();
    }

    /**
     * 取消下载：删除临时文件和下载记录
     */
    public synchronized void exitDownload() {
        // While running, only the flag is set; the task's own thread then clears the files and
        // posts onStopDownload.
        if (task != null && task.isRunning()) {
            task.stop(FileDownloader.EXIT);
            return;
        }
        // With no running task, the record and temp file are removed here and the stop is reported
        // at once.
        clearDownload();
        DownloadProgressListener listener = config.downloadListener;
        if (listener != null) {
            post(listener::onStopDownload);
        }
    }

    void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * @return {总大小, 第1段已下载, 第2段已下载, ...}；没有有效记录时为null
     */
    long[] loadHistory() {
        String value = historyPrefs.getString(historyKey, null);
        if (value == null) {
            return null;
        }
        try {
            String[] parts = value.split(",");
            long[] history = new long[parts.length];
            for (int i = 0; i < parts.length; i++) {
                history[i] = Long.parseLong(parts[i]);
            }
            // Rejected unless there is a total and at least one part, the total is positive and
            // the temp file has exactly that length, e.g. a deleted temp file (length 0) forces a
            // fresh probe.
            if (history.length < 2 || history[0] <= 0 || tempFile.length() != history[0]) {
                return null;
            }
            return history;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    void saveHistory(long totalSize, long[] done) {
        StringBuilder value = new StringBuilder().append(totalSize);
        for (long d : done) {
            value.append(',').append(d);
        }
        // apply writes asynchronously, so the monitor loop's saves every 500 ms do not wait for
        // storage.
        historyPrefs.edit().putString(historyKey, value.toString()).apply();
    }

    void clearDownload() {
        historyPrefs.edit().remove(historyKey).apply();
        tempFile.delete();
    }
}
