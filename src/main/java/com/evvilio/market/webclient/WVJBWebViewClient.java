/*
 * Carries JSON messages between page JavaScript and native handlers over one WebView. A message
 * from the page enters through send on whatever thread the WebView uses and moves to the main
 * thread. There it is parsed and routed by handlerName to a registered handler, or else to the
 * constructor's fallback, which answers through a callback that queues a reply. Outgoing calls and
 * replies both go through queueMessage, which holds them in startupMessageQueue until
 * onPageFinished has injected the bridge script, then evaluates each one as a script. All queue
 * and dispatch work runs on the main thread, so the queue is never touched from two threads.
 */
package com.evvilio.market.webclient;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Java side of the page's JavaScript bridge. The page side is the asset
 * {@value #BRIDGE_SCRIPT_ASSET}, injected on every onPageFinished; it defines
 * {@code window.WebViewJavascriptBridge} with {@code registerHandler(name, fn)},
 * {@code callHandler(name, data, responseCallback)} and {@code send(data, responseCallback)}.
 * <p>
 * Messages are JSON objects with the fields {@code handlerName, data, callbackId, responseId,
 * responseData}:
 * <ul>
 * <li>Page to Java: the page's script calls {@link #send(String)} through the JavaScript interface
 * {@value #JS_INTERFACE_NAME}, e.g. {@code {"handlerName":"appVersion","data":{...},"callbackId":"cb_1_..."}}.
 * The handler registered under handlerName gets {@code data} as a {@link JSONObject} when it is a
 * JSON object and as a String otherwise (null when absent). A message with no handlerName, or one
 * whose name has no registered handler, goes to the handler given to the constructor. When the
 * message has a callbackId, the handler's {@link WVJBResponseCallback#callback(Object)} answers it
 * with {@code {"responseId":callbackId,"responseData":...}}.</li>
 * <li>Java to page: {@link #callHandler(String, Object)} sends {@code {"handlerName":...,"data":...}}.
 * Every message to the page is one evaluated script:
 * {@code WebViewJavascriptBridge._handleMessageFromJava(<message JSON>);}</li>
 * </ul>
 * Messages to the page before the first onPageFinished (before the script is injected) are queued
 * and sent, in order, right after the injection.
 */
public class WVJBWebViewClient extends WebViewClient {
    /** Name of the JavaScript interface object whose send(String) the page's script calls. */
    public static final String JS_INTERFACE_NAME = "WVJBInterface";
    /** The page side of the bridge, in src/main/assets. */
    public static final String BRIDGE_SCRIPT_ASSET = "WebViewJavascriptBridge.js";
    /** Prefix of every script sent to the page; the message JSON and ");" follow it. */
    public static final String MESSAGE_SCRIPT_PREFIX = "WebViewJavascriptBridge._handleMessageFromJava(";
    private static final String TAG = "WVJBWebViewClient";

    public interface WVJBHandler {
        void request(Object data, WVJBResponseCallback callback);
    }

    public interface WVJBResponseCallback {
        void callback(Object data);
    }

    protected final WebView webView;
    private final WVJBHandler messageHandler;
    private final Map<String, WVJBHandler> messageHandlers = new HashMap<>();
    /**
     * Bound to the main looper, so posted work runs on the UI thread whatever thread built this
     * client.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Messages waiting for the first injection; null once the script is in the page. */
    private List<JSONObject> startupMessageQueue = new ArrayList<>();
    private String bridgeScript;
    private boolean logging = false;

    public WVJBWebViewClient(WebView webView, WVJBHandler messageHandler) {
        this.webView = webView;
        this.messageHandler = messageHandler;
        // The interface object is this client itself, exposing its @JavascriptInterface methods
        // (here send); it becomes visible to pages loaded after this call.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, JS_INTERFACE_NAME);
    }

    public void enableLogging() {
        this.logging = true;
    }

    public void registerHandler(String handlerName, WVJBHandler handler) {
        // A second registration under the same name replaces the first.
        this.messageHandlers.put(handlerName, handler);
    }

    /**
     * Registers the page's handlers. The base client has none of its own: subclasses override it,
     * and their owner calls it once the page has loaded.
     */
    public void registerAllHandler() {
    }

    /** Calls the handler the page registered under handlerName with data (a String or JSONObject). */
    public void callHandler(String handlerName, Object data) {
        JSONObject message = new JSONObject();
        try {
            // If data is null, org.json's put removes the key, so the page gets a message with no
            // data field.
            message.put("handlerName", handlerName);
            message.put("data", data);
        } catch (JSONException e) {
            // put rejects values such as non-finite numbers; the call is then dropped after
            // logging.
            Log.e(TAG, "callHandler " + handlerName, e);
            return;
        }
        queueMessage(message);
    }

    /**
     * The entry point the page's script calls ({@code window.WVJBInterface.send(JSON.stringify(message))}).
     * It may be called on the WebView's JavaBridge thread; the message is handled on the main thread
     * (at once when already called there, as a test does).
     */
    @JavascriptInterface
    public void send(final String messageJson) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                handleMessage(messageJson);
            }
        });
    }

    private void handleMessage(String messageJson) {
        if (logging) {
            Log.d(TAG, "RCVD " + messageJson);
        }
        JSONObject message;
        try {
            message = new JSONObject(messageJson);
        } catch (JSONException e) {
            Log.e(TAG, "Bad message from JS: " + messageJson, e);
            return;
        }
        // isNull is true both for a missing key and for JSON null, so either leaves callbackId
        // null; optString alone would turn JSON null into the text "null".
        final String callbackId = message.isNull("callbackId") ? null : message.optString("callbackId");
        // The callback is built for every message, even one without a callbackId; calling it then
        // does nothing, so a handler can always call it.
        WVJBResponseCallback responseCallback = new WVJBResponseCallback() {
            @Override
            public void callback(Object data) {
                if (callbackId == null) {
                    return;
                }
                JSONObject response = new JSONObject();
                try {
                    response.put("responseId", callbackId);
                    response.put("responseData", data);
                } catch (JSONException e) {
                    Log.e(TAG, "response " + callbackId, e);
                    return;
                }
                // Replies share the queue with outgoing calls, so a reply made before the first
                // injection waits with them and keeps its place.
                queueMessage(response);
            }
        };
        String handlerName = message.isNull("handlerName") ? null : message.optString("handlerName");
        // An unknown name falls back to messageHandler, the same as a missing name.
        WVJBHandler handler = handlerName == null ? null : messageHandlers.get(handlerName);
        if (handler == null) {
            handler = messageHandler;
        }
        if (handler == null) {
            Log.w(TAG, "No handler for message from JS: " + handlerName);
            return;
        }
        Object data = message.isNull("data") ? null : message.opt("data");
        // Example: data {"a":1} reaches the handler as a JSONObject, while data [1,2] or 5 arrive
        // as the strings "[1,2]" and "5".
        handler.request(data instanceof JSONObject ? data : data == null ? null : data.toString(), responseCallback);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The asset is read once and cached. If it cannot be read, nothing is injected, but the
        // queue below is still flushed.
        String script = bridgeScript();
        if (script != null) {
            webView.evaluateJavascript(script, null);
        }
        // The queue is detached and set to null before dispatch, so from now on queueMessage sends
        // at once; later page loads inject the script again but find no queue to flush.
        List<JSONObject> queue = startupMessageQueue;
        startupMessageQueue = null;
        if (queue != null) {
            for (JSONObject message : queue) {
                dispatchMessage(message);
            }
        }
    }

    /**
     * Routing through runOnMain keeps every read and write of startupMessageQueue on the main
     * thread.
     */
    private void queueMessage(final JSONObject message) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (startupMessageQueue != null) {
                    startupMessageQueue.add(message);
                } else {
                    dispatchMessage(message);
                }
            }
        });
    }

    private void dispatchMessage(JSONObject message) {
        String json = message.toString();
        if (logging) {
            Log.d(TAG, "SEND " + json);
        }
        // Example: {"responseId":"cb_1","responseData":"ok"} becomes
        // WebViewJavascriptBridge._handleMessageFromJava({"responseId":"cb_1","responseData":"ok"});
        webView.evaluateJavascript(MESSAGE_SCRIPT_PREFIX + json + ");", null);
    }

    private String bridgeScript() {
        // On the first call the whole asset is read in 4 KB chunks and decoded as UTF-8. After a
        // read failure the field stays null, so the next page load tries again.
        if (bridgeScript == null) {
            try (InputStream in = webView.getContext().getAssets().open(BRIDGE_SCRIPT_ASSET)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                // read returns -1 at end of stream, which stops the loop; with a non-empty buffer
                // it never returns 0.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                bridgeScript = new String(out.toByteArray(), StandardCharsets.UTF_8);
            } catch (IOException e) {
                Log.e(TAG, "Cannot read asset " + BRIDGE_SCRIPT_ASSET, e);
            }
        }
        return bridgeScript;
    }

    private void runOnMain(Runnable runnable) {
        // On the main thread the runnable runs at once, so its effect is visible when this
        // returns; from any other thread it runs later, in post order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
