/*
 * WolfDownloader.readHistory calls it with the summed part progress and the saved total.
 */
package com.evvilio.downloader.downloader;

/**
 * 读取上次未完成下载的记录，在主线程回调
 */
public interface HistoryCallback {

    void onReadHistory(long finished, long totalSize);
}
