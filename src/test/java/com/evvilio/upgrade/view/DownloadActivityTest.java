/*
 * Robolectric tests that run DownloadActivity against a loopback HttpServer, which answers ranged
 * requests from a fixed 300000-byte buffer, records each range and, on demand, pauses every
 * response halfway or answers 404. Each test sets release or available before serve() and
 * download(). It then finds the activity's dialogs through ShadowDialog, clicks their buttons, and
 * checks the install intent and the files left in the external files directory. The test thread
 * and the server's handler threads share the fields, hence the concurrent list, the atomic counter
 * and the volatile flags. stopServer opens the latch before stopping the server, so no handler
 * stays blocked.
 */
package com.evvilio.upgrade.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.evvilio.market.AppTestBase;
import com.evvilio.upgrade.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/** DownloadActivity downloads the package in ranges and opens the installer. */
public class DownloadActivityTest extends AppTestBase {
    /**
     * Filled by serve() from Random(7), so every run serves the same 300000 bytes and the saved
     * file can be compared with it byte for byte.
     */
    private final byte[] data = new byte[300000];
    /**
     * Each request's Range as "from-to", added on server threads while the test thread reads it,
     * hence the copy-on-write list.
     */
    private final List<String> ranges = new CopyOnWriteArrayList<>();
    /**
     * Counts responses paused halfway on release; three at once means three ranges are in flight.
     */
    private final AtomicInteger stalled = new AtomicInteger();
    /**
     * When set, every response longer than one byte stops after its first half until the latch
     * opens; once it is open, later responses no longer pause.
     */
    private volatile CountDownLatch release;
    /**
     * False makes the server answer 404 to every request, after its range has been recorded.
     */
    private volatile boolean available = true;
    private HttpServer server;

    private String serve() throws Exception {
        new Random(7).nextBytes(data);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // A pool thread per exchange lets several paused responses wait at once without holding up
        // the others.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/app.apk", exchange -> {
            // substring(6) drops the "bytes=" prefix, so "bytes=0-99999" splits into "0" and
            // "99999".
            String[] range = exchange.getRequestHeaders().getFirst("Range").substring(6).split("-");
            ranges.add(range[0] + "-" + range[1]);
            if (!available) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            int from = Integer.parseInt(range[0]);
            // Both ends are inclusive: 0-99999 gives 100000 bytes, written as 50000 before the
            // pause and 50000 after.
            int length = Integer.parseInt(range[1]) - from + 1;
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + range[1] + "/" + data.length);
            exchange.sendResponseHeaders(206, length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(data, from, length / 2);
                out.flush();
                if (length > 1 && release != null) {
                    stalled.incrementAndGet();
                    release.await();
                }
                out.write(data, from + length / 2, length - length / 2);
            } catch (Exception ignored) {
                exchange.close();
            }
        });
        server.start();
        // Binding to port 0 above let the system pick a free port, which is read back here.
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk";
    }

    @After
    public void stopServer() {
        // The latch is opened first so that paused handler threads can finish before the server
        // stops.
        if (release != null) {
            release.countDown();
        }
        if (server != null) {
            server.stop(0);
        }
    }

    private static DownloadActivity download(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadActivity.class).putExtra("url", url);
        return Robolectric.buildActivity(DownloadActivity.class, intent).setup().get();
    }

    private static Dialog progressDialog() {
        // Dialogs shown during a test are listed in order, so the first one is the activity's
        // progress dialog.
        return ShadowDialog.getShownDialogs().get(0);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static File apk(DownloadActivity activity) {
        return new File(activity.getExternalFilesDir(""), "android_app.apk");
    }

    private static void assertInstallIntent(DownloadActivity activity) {
        // Checks the next activity started: a VIEW of an Android package through a content URI of
        // the file provider, with read permission granted.
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.evvilio.market.fileprovider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void downloadsPackageAndOpensInstaller() {
        // The assertions below expect a 1048576-byte package at this address, shown as 1.00MB
        // (1048576 / 1024 / 1024) with 100.0% at the end.
        DownloadActivity activity = download("http://127.0.0.1:8765/download/app.apk");
        Dialog progress = progressDialog();
        await(activity::isFinishing);
        assertInstallIntent(activity);
        assertFalse(progress.isShowing());
        assertEquals("100.0%", text(progress, R.id.percentLabelTV));
        assertEquals("1.00MB/1.00MB", text(progress, R.id.sizeLabelTV));
        assertTrue(text(progress, R.id.speedLabelTV).endsWith("/s"));
        assertEquals(1048576, apk(activity).length());
    }

    @Test
    public void pauseAndContinueResumesFromHistory() throws Exception {
        // Set before the download starts, so all of its first ranged requests pause halfway.
        release = new CountDownLatch(1);
        DownloadActivity activity = download(serve());
        Dialog progress = progressDialog();
        TextView button = progress.findViewById(R.id.mButtonPositive);
        // Waits until three ranges are open and each has received half its bytes.
        await(() -> stalled.get() == 3);
        button.performClick();
        assertEquals("继续", button.getText().toString());
        // Requests made before the pause; everything after this index is a resumed request.
        int firstRequests = ranges.size();
        // Opened before continuing, so the resumed requests, which also reach the latch, pass
        // straight through.
        release.countDown();
        button.performClick();
        assertEquals("暂停", button.getText().toString());
        await(activity::isFinishing);
        assertInstallIntent(activity);
        assertArrayEquals(data, Files.readAllBytes(apk(activity).toPath()));
        // Exactly three new requests, none starting at a multiple of 100000: each range resumes
        // inside itself, not at its start, which a restart at 0, 100000 or 200000 would show.
        List<String> resumed = ranges.subList(firstRequests, ranges.size());
        assertEquals(3, resumed.size());
        for (String range : resumed) {
            long from = Long.parseLong(range.split("-")[0]);
            assertNotEquals(0, from % 100000);
        }
    }

    @Test
    public void cancelAsksThenStopsAndDeletesTheDownload() throws Exception {
        release = new CountDownLatch(1);
        DownloadActivity activity = download(serve());
        Dialog progress = progressDialog();
        await(() -> stalled.get() == 3);
        // The negative button does not stop the download at once; it opens a confirmation dialog.
        progress.findViewById(R.id.mButtonNegative).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("当前为非WiFi网络，继续下载将消耗流量，是否继续？", text(confirm, R.id.tv_message));
        // The ok choice closes the confirmation and keeps both the download and the activity
        // going.
        confirm.findViewById(R.id.tv_ok).performClick();
        assertFalse(confirm.isShowing());
        assertFalse(activity.isFinishing());

        progress.findViewById(R.id.mButtonNegative).performClick();
        // The cancel choice of a second confirmation finishes the activity at once, while
        // responses are still paused.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(activity.isFinishing());
        // The paused responses are then let go, and the test waits until the partial
        // android_app.apk.tmp is gone; no installer may start and no final file may remain.
        release.countDown();
        File temp = new File(activity.getExternalFilesDir(""), "android_app.apk.tmp");
        await(() -> !temp.exists());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(apk(activity).exists());
    }

    @Test
    public void failedDownloadOffersRetryOrCancel() throws Exception {
        // Every request gets 404, so the first download fails.
        available = false;
        DownloadActivity activity = download(serve());
        Dialog progress = progressDialog();
        // Two shown dialogs means the progress dialog and the failure dialog, which hides the
        // progress one.
        await(() -> ShadowDialog.getShownDialogs().size() == 2);
        Dialog failed = ShadowDialog.getLatestDialog();
        assertFalse(progress.isShowing());
        assertEquals("下载失败，请检查网络后重试", text(failed, R.id.tv_message));
        assertEquals("重新下载", text(failed, R.id.tv_ok));
        // The server serves again before the retry, so the retried download completes.
        available = true;
        failed.findViewById(R.id.tv_ok).performClick();
        await(activity::isFinishing);
        assertInstallIntent(activity);

        DownloadActivity unreachable = download("http://127.0.0.1:1/app.apk");
        // The shown-dialog list spans the whole test, so the count of 5 includes the first
        // activity's dialogs; the latest one offers cancel, which finishes the activity without an
        // installer.
        await(() -> ShadowDialog.getShownDialogs().size() == 5);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(unreachable.isFinishing());
        assertNull(shadowOf(unreachable).getNextStartedActivity());

        // Without a url extra, the activity finishes during setup.
        assertTrue(download(null).isFinishing());
    }
}
