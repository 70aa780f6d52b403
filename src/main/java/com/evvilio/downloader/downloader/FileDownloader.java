/*
 * Runs one download on its own thread. It first waits for the previous task, then either resumes
 * from the saved part layout or probes the server for the size and preallocates the temp file. It
 * then starts one worker thread per byte range, all writing into the same temp file at their own
 * offsets. While they run, this thread wakes every 500 ms to sum the shared counters, save them as
 * history and post progress. The volatile state and failed flags are checked by every worker's
 * copy loop, so a pause, exit or single failure stops all parts; the final flags choose which one
 * callback ends the run.
 */
package com.evvilio.downloader.downloader;

import com.evvilio.downloader.utils.LogUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLongArray;

/**
 * 一次下载任务：取得文件大小后按线程数分段，每个线程用 Range 请求下载自己的一段并写入临时文件，
 * 暂停/退出/失败时保存每段已写入的字节数，下次从那里继续
 */
public class FileDownloader implements Runnable {

    private static final String TAG = "FileDownloader";
    /**
     * state only moves away from RUNNING here and never returns to it, so continuing after a pause
     * needs a new FileDownloader.
     */
    static final int RUNNING = 0;
    static final int PAUSE = 1;
    static final int EXIT = 2;
    /**
     * Used as both the connect and the read timeout, in milliseconds.
     */
    private static final int TIME_OUT = 15000;
    /**
     * Milliseconds between progress saves and progress callbacks while the parts run.
     */
    private static final long REPORT_INTERVAL = 500;

    private final WolfDownloader wolf;
    /**
     * The task this one replaced; run() joins its thread first so the older task has saved its
     * last counts before this one reads the history.
     */
    private final FileDownloader previous;
    /**
     * Set by WolfDownloader before start and read from other threads by isRunning and by a later
     * task's join, hence volatile.
     */
    volatile Thread thread;
    /**
     * Read by every part thread before each buffer, so a change here stops all parts within one
     * read.
     */
    private volatile int state = RUNNING;
    /**
     * Raised by any part thread on an IOException; the other parts see it in their loops and stop
     * too.
     */
    private volatile boolean failed;

    FileDownloader(WolfDownloader wolf, FileDownloader previous) {
        this.wolf = wolf;
        this.previous = previous;
    }

    /**
     * False once a stop took effect, a part failed, or the run thread has ended; startDownload
     * relies on it to decide whether a new task may start.
     */
    boolean isRunning() {
        Thread t = thread;
        return state == RUNNING && !failed && t != null && t.isAlive();
    }

    /**
     * Only a running task changes state, so the first of pause or exit wins and later calls are
     * ignored.
     */
    void stop(int newState) {
        if (state == RUNNING) {
            state = newState;
        }
    }

    @Override
    public void run() {
        if (previous != null && previous.thread != null) {
            try {
                previous.thread.join();
            } catch (InterruptedException e) {
                // The restored interrupt flag makes the later latch.await throw at once, so such a
                // run starts its parts and then ends as paused.
                Thread.currentThread().interrupt();
            }
        }
        final DownloadProgressListener listener = wolf.config.downloadListener;
        long totalSize = 0;
        long[] done = null;
        try {
            // A record is only returned when the temp file already has the saved total length, so
            // a resumed run keeps the old part count and offsets, whatever threadNum is now.
            long[] history = wolf.loadHistory();
            if (history != null) {
                totalSize = history[0];
                done = new long[history.length - 1];
                System.arraycopy(history, 1, done, 0, done.length);
            } else {
                long[] probe = probe();
                totalSize = probe[0];
                // With range support the part count is threadNum capped by the size, e.g.
                // threadNum 4 with 3 bytes gives 3 parts and with 1000 bytes gives 4; without it
                // there is one part. All counters start at 0.
                done = new long[probe[1] == 1 ? (int) Math.max(1, Math.min(wolf.config.threadNum, totalSize)) : 1];
                wolf.tempFile.getParentFile().mkdirs();
                // Preallocating the full length lets each part write at any offset and makes
                // loadHistory's length check pass on the next run.
                try (RandomAccessFile raf = new RandomAccessFile(wolf.tempFile, "rw")) {
                    raf.setLength(totalSize);
                }
                // Saved before any byte arrives, so a pause before the first report still resumes
                // with this layout.
                wolf.saveHistory(totalSize, done);
            }
        } catch (IOException e) {
            LogUtils.d(TAG, "download failed: " + e);
            failed = true;
        }
        if (failed) {
            if (listener != null) {
                wolf.post(listener::onDownloadFailed);
            }
            return;
        }
        final long total = totalSize;
        if (listener != null) {
            wolf.post(() -> listener.onDownloadTotalSize(total));
        }

        // Shared with the part threads; each one only adds to its own index.
        final AtomicLongArray progress = new AtomicLongArray(done);
        final int parts = done.length;
        // Each part gets total / parts bytes and the last also takes the remainder, e.g. total 10
        // with 3 parts gives 0-2, 3-5 and 6-9.
        final long block = total / parts;
        // Counted down in each part's finally, so it reaches zero even when parts fail.
        final CountDownLatch latch = new CountDownLatch(parts);
        for (int i = 0; i < parts; i++) {
            final int index = i;
            final long start = i * block;
            final long end = i == parts - 1 ? total - 1 : start + block - 1;
            new Thread(() -> {
                try {
                    downloadPart(index, start, end, progress, total);
                } catch (IOException e) {
                    LogUtils.d(TAG, "part " + index + " failed: " + e);
                    failed = true;
                } finally {
                    latch.countDown();
                }
            }, "WolfDownloader-" + i).start();
        }

        // Starts from the resumed counts so the first speed covers only newly written bytes.
        long lastSize = sum(progress);
        long lastTime = System.currentTimeMillis();
        boolean finished = false;
        while (!finished) {
            try {
                // Returns true as soon as every part has ended, otherwise wakes after the interval
                // to report.
                finished = latch.await(REPORT_INTERVAL, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                // An interrupt of this thread counts as a pause; the loop ends without waiting for
                // the parts, which stop on the new state.
                state = PAUSE;
                finished = true;
            }
            final long size = sum(progress);
            long now = System.currentTimeMillis();
            // Bytes per second over the last interval, e.g. 800000 new bytes in 500 ms gives
            // 1600000; 0 when the clock did not advance.
            final float speed = now > lastTime ? (size - lastSize) * 1000f / (now - lastTime) : 0f;
            lastSize = size;
            lastTime = now;
            // Saved on every pass, the last one included, so a pause or failure leaves the latest
            // offsets for the next task.
            wolf.saveHistory(total, toArray(progress));
            // No progress is posted once paused, exited or failed, so the final callback is not
            // followed by a progress report from this run.
            if (listener != null && state == RUNNING && !failed) {
                wolf.post(() -> listener.updateDownloadProgress(size, calculatePercent(size, total), speed));
            }
        }

        // Exit is checked first so a stop request wins even if a part also failed; an exit
        // discards the record and the temp file.
        if (state == EXIT) {
            wolf.clearDownload();
            if (listener != null) {
                wolf.post(listener::onStopDownload);
            }
        } else if (failed || (state == RUNNING && sum(progress) != total)) {
            failed = true;
            if (listener != null) {
                wolf.post(listener::onDownloadFailed);
            }
        } else if (state == PAUSE) {
            if (listener != null) {
                wolf.post(listener::onPauseDownload);
            }
        } else {
            // Any old target file is removed before the temp file is renamed onto its name.
            File target = wolf.targetFile;
            target.delete();
            if (!wolf.tempFile.renameTo(target)) {
                // The record and the full temp file stay, so a later start finds every part
                // complete and tries the rename again.
                failed = true;
                if (listener != null) {
                    wolf.post(listener::onDownloadFailed);
                }
                return;
            }
            // The record is only cleared after a successful rename; the temp file is already gone
            // by then.
            wolf.clearDownload();
            if (listener != null) {
                wolf.post(() -> listener.onDownloadSuccess(target.getAbsolutePath()));
            }
        }
    }

    /**
     * 请求第一个字节：206 时从 Content-Range 取总大小并可分段，200 时只能单线程整体下载
     *
     * @return {总大小, 是否支持分段(1/0)}
     */
    private long[] probe() throws IOException {
        // Asks for bytes 0-0 only, so a range-aware server answers 206 with a one-byte body.
        HttpURLConnection conn = open(0, 0);
        try {
            int code = conn.getResponseCode();
            if (code == HttpURLConnection.HTTP_PARTIAL) {
                String range = conn.getHeaderField("Content-Range");
                // Content-Range has the form bytes 0-0/TOTAL; the value after the last slash is
                // the size, and * (unknown size) is rejected.
                int slash = range == null ? -1 : range.lastIndexOf('/');
                if (slash >= 0 && !"*".equals(range.substring(slash + 1).trim())) {
                    return new long[]{Long.parseLong(range.substring(slash + 1).trim()), 1};
                }
            } else if (code == HttpURLConnection.HTTP_OK && conn.getContentLengthLong() > 0) {
                return new long[]{conn.getContentLengthLong(), 0};
            }
            // Anything else, such as 206 without a usable total or 200 without a length, fails the
            // download.
            throw new IOException("no file size, http " + code);
        } catch (NumberFormatException e) {
            throw new IOException(e);
        } finally {
            conn.disconnect();
        }
    }

    /**
     * Copies bytes from start plus the already written count up to end into the temp file at the
     * same offsets, adding each write to progress[index]; it returns normally when the range is
     * full or the shared flags say stop.
     */
    private void downloadPart(int index, long start, long end, AtomicLongArray progress, long total) throws IOException {
        long from = start + progress.get(index);
        // The part is already complete on resume, e.g. start 0, end 2 and 3 bytes done gives from
        // 3.
        if (from > end) {
            return;
        }
        HttpURLConnection conn = open(from, end);
        try {
            int code = conn.getResponseCode();
            // A plain 200 body starts at the first byte, so only a single part spanning the whole
            // file (start 0, end total-1) can use it; for any other part a non-206 code fails that
            // part.
            if (code == HttpURLConnection.HTTP_OK && start == 0 && end == total - 1) {
                // 服务器不支持 Range：整个文件从头下载
                progress.set(index, 0);
                from = 0;
            } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("http " + code);
            }
            try (InputStream in = conn.getInputStream();
                 RandomAccessFile raf = new RandomAccessFile(wolf.tempFile, "rw")) {
                raf.seek(from);
                byte[] buffer = new byte[16 * 1024];
                int len;
                // The flags are checked before each read so a pause, exit or another part's
                // failure stops this part within one buffer.
                while (state == RUNNING && !failed && from <= end && (len = in.read(buffer)) != -1) {
                    // Trims a read to the range end, e.g. 100 bytes left and 16384 read gives 100,
                    // so a part never writes into the next part's bytes.
                    len = (int) Math.min(len, end - from + 1);
                    raf.write(buffer, 0, len);
                    from += len;
                    // Counted after the write, so a saved count never exceeds what this part has
                    // written.
                    progress.addAndGet(index, len);
                }
            }
        } finally {
            conn.disconnect();
        }
    }

    /**
     * Only configures the connection; the caller's getResponseCode sends the request.
     */
    private HttpURLConnection open(long from, long to) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(wolf.config.downloadUrl).openConnection();
        conn.setConnectTimeout(TIME_OUT);
        conn.setReadTimeout(TIME_OUT);
        // An uncompressed body keeps received bytes one to one with file offsets and makes
        // Content-Length the real size.
        conn.setRequestProperty("Accept-Encoding", "identity");
        // The range is inclusive, e.g. bytes=0-0 is one byte.
        conn.setRequestProperty("Range", "bytes=" + from + "-" + to);
        return conn;
    }

    /**
     * Reads each counter separately, so while parts run the result is a near-current total rather
     * than one atomic snapshot.
     */
    private static long sum(AtomicLongArray progress) {
        long sum = 0;
        for (int i = 0; i < progress.length(); i++) {
            sum += progress.get(i);
        }
        return sum;
    }

    private static long[] toArray(AtomicLongArray progress) {
        long[] values = new long[progress.length()];
        for (int i = 0; i < values.length; i++) {
            values[i] = progress.get(i);
        }
        return values;
    }

    /**
     * Binary units with two decimals, e.g. 1536 gives 1.50KB and 5242880 gives 5.00MB; Locale.US
     * keeps a dot as the decimal separator.
     */
    public static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.2fKB", size / 1024f);
        } else if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", size / (1024f * 1024));
        }
        return String.format(Locale.US, "%.2fGB", size / (1024f * 1024 * 1024));
    }

    /**
     * @param speed 字节/秒
     */
    public static String formatSpeed(float speed) {
        // Fractions of a byte are dropped before formatting, e.g. 1023.9 gives 1023B/s.
        return formatSize((long) speed) + "/s";
    }

    /**
     * 百分比，保留一位小数
     */
    public static float calculatePercent(long finished, long totalSize) {
        // Avoids dividing by zero while the size is still unknown.
        if (totalSize <= 0) {
            return 0f;
        }
        // Rounds per mille and then divides by 10, e.g. 1 of 3 bytes gives round(333.33) = 333 and
        // then 33.3.
        return Math.round(finished * 1000d / totalSize) / 10f;
    }
}
