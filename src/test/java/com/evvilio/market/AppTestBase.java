/*
 * Shared base for the app's Robolectric tests. It starts one GatewayServer on port 8765 for the
 * app's network calls, clears FileProvider's root cache before each test, and acts as the web page
 * on the far side of the JavaScript bridge. Tests get the bridge object registered on a WebView,
 * push page-side events into it with finishPage and callNative, and read back what the app sent by
 * parsing every script that the PageWebView shadow recorded. Work on background threads posts its
 * results to the main looper, so tests poll with await, which moves that looper forward until a
 * condition holds or ten real seconds pass.
 */
package com.evvilio.market;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import com.evvilio.gateway.GatewayServer;
import com.evvilio.market.webclient.WVJBWebViewClient;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric against the gateway stand-in on 127.0.0.1:8765 (the host_url
 * setting), and plays the page's part of the JavaScript bridge.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTestBase.PageWebView.class)
public abstract class AppTestBase {
    /**
     * Static, so every test class that extends this base shares the one server; nothing here ever
     * stops it.
     */
    protected static GatewayServer gateway;

    @BeforeClass
    public static void startGateway() throws Exception {
        // The null check means a server that is already held is not started again on port 8765.
        if (gateway == null) {
            gateway = new GatewayServer(8765);
            gateway.start();
        }
    }

    /** FileProvider keeps the roots of an earlier test's files folder in a static cache. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // Reaches FileProvider's private static cache by reflection; clearing the map makes roots
        // be rebuilt for the current test's context.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /**
     * Runs the main looper, its clock moving 50 ms a step, until the condition holds (work on
     * other threads posts back to it).
     */
    public static void await(BooleanSupplier condition) {
        // The ten-second limit is wall-clock time, not looper time, so a condition that never
        // holds fails the test instead of hanging it.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // The looper idles before the check, so even a condition that is already true costs
            // one 50 ms step.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                // The real sleep gives background threads time to finish and post back before the
                // next step.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static WVJBWebViewClient bridge(WebView webView) {
        // Returns the object the app registered under JS_INTERFACE_NAME; the cast fails if
        // something else was registered there.
        return (WVJBWebViewClient) shadowOf(webView).getJavascriptInterface(WVJBWebViewClient.JS_INTERFACE_NAME);
    }

    /** What the page's script does: the page finished loading. */
    public static void finishPage(WebView webView) {
        bridge(webView).onPageFinished(webView, webView.getUrl());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the page's script does: calls a native handler with data (JSON text or null). */
    public static void callNative(WebView webView, String handlerName, String dataJson) throws Exception {
        // The callbackId comes from the handler name so that response() can find the reply later;
        // two calls to the same handler share an id, and response() keeps only the last reply.
        JSONObject message = new JSONObject().put("handlerName", handlerName).put("callbackId", "cb_" + handlerName);
        if (dataJson != null) {
            // Text that starts with a brace is sent as a nested JSON object; anything else, such
            // as an array or a plain word, is sent as a string.
            message.put("data", dataJson.startsWith("{") ? new JSONObject(dataJson) : dataJson);
        }
        bridge(webView).send(message.toString());
        // Draining the main looper lets the handler's reply be evaluated before the test reads
        // sentToPage.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every bridge message the app sent to the page so far. */
    public static List<JSONObject> sentToPage(WebView webView) throws Exception {
        List<JSONObject> messages = new ArrayList<>();
        for (String script : ((PageWebView) Shadow.extract(webView)).scripts) {
            if (script.startsWith(WVJBWebViewClient.MESSAGE_SCRIPT_PREFIX)) {
                // Keeps only scripts that carry a bridge message, dropping the prefix and the
                // final two characters that close the call so that the rest parses as JSON.
                messages.add(new JSONObject(script.substring(WVJBWebViewClient.MESSAGE_SCRIPT_PREFIX.length(), script.length() - 2)));
            }
        }
        return messages;
    }

    /** The data of the last webViewCallback(name, …) the page got, or null. */
    public static String lastCallback(WebView webView, String name) throws Exception {
        String value = null;
        for (JSONObject message : sentToPage(webView)) {
            // Page callbacks are named with MarketApp.H5Prefix in front; value is overwritten on
            // every match, so the latest message wins, and a match without data yields an empty
            // string from optString.
            if ((MarketApp.H5Prefix + name).equals(message.optString("handlerName"))) {
                value = message.optString("data");
            }
        }
        return value;
    }

    /** The answer the page's call to handlerName got through its callback, or null. */
    public static Object response(WebView webView, String handlerName) throws Exception {
        Object value = null;
        for (JSONObject message : sentToPage(webView)) {
            if (("cb_" + handlerName).equals(message.optString("responseId"))) {
                // opt returns the raw value, so a reply may come back as a String, a JSONObject or
                // another JSON type.
                value = message.opt("responseData");
            }
        }
        return value;
    }

    /** Keeps every script the app evaluates in a WebView (the stock shadow keeps the last one). */
    @Implements(WebView.class)
    public static class PageWebView extends ShadowWebView {
        final List<String> scripts = new ArrayList<>();

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            // Recording before delegating keeps the stock shadow's last-script behaviour for tests
            // that use getLastEvaluatedJavascript.
            scripts.add(script);
            super.evaluateJavascript(script, callback);
        }
    }
}
