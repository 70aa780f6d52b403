/*
 * Sends HTTP requests through one OkHttpClient owned by a lazily created shared instance. post
 * builds a JSON body aimed at the gateway URL and adds query parameters and headers. execute then
 * runs the call synchronously on the calling thread and returns the response text, or null on
 * failure. The client has 2-second connect, read and write timeouts, a pool of up to 30 idle
 * connections kept for 60 seconds, and no interceptors.
 */
package com.evvilio.market.remote;

import android.util.Log;

import com.evvilio.market.MarketApp;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 项目网络请求，使用单例的方式进行网络请求
 */
public class XYHRemoteHelper {

    /** 连接超时时间 */
    private static final int CONNECTION_TIME_OUT = 2000;
    /** socket超时，若超过 2 秒钟没有数据则抛出SocketTimeoutException */
    private static final int SOCKET_TIME_OUT = 2000;
    /** 连接池中的多个Socket连接可以空闲的保存的时间 */
    private static final long KEEP_ALIVE_TIME = 60000;
    /**  连接池中连接的最大数量*/
    private static final int MAX_IDLE_CONNECTIONS = 30 ;

    /**
     * One client serves all calls, so pooled connections are reused across requests.
     */
    private OkHttpClient okHttpClient;

    /**
     * Built from MarketApp.host when the instance is created, so later changes to host do not
     * affect it.
     */
    private String apiUrl = MarketApp.host+"aixh/gateway";

    /**
     * Double-checked locking: the volatile field lets threads skip the lock once it is set, and
     * the second check inside the lock stops two threads from each creating an instance.
     */
    public static XYHRemoteHelper getInstance() {
        if (httpUtils == null) {
            synchronized (XYHRemoteHelper.class) {
                if (httpUtils == null) {
                    httpUtils = new XYHRemoteHelper();
                }
            }
        }
        return httpUtils;
    }

    private static volatile XYHRemoteHelper httpUtils;

    public XYHRemoteHelper() {
        // 设置连接池
        ConnectionPool connectionPool = new ConnectionPool(MAX_IDLE_CONNECTIONS
                , KEEP_ALIVE_TIME
                , TimeUnit.MILLISECONDS);
        // With retryOnConnectionFailure off, OkHttp does not retry a failed connection, so the
        // failure reaches execute and gives null.
        okHttpClient = new OkHttpClient().newBuilder()
                .readTimeout(SOCKET_TIME_OUT, TimeUnit.MILLISECONDS)
                .writeTimeout(SOCKET_TIME_OUT, TimeUnit.MILLISECONDS)
                .connectionPool(connectionPool)
                .retryOnConnectionFailure(false)
                .connectTimeout(CONNECTION_TIME_OUT, TimeUnit.MILLISECONDS)
                .build();
    }

    /**
     * 简单的get请求
     */
    public String get(String url, Map<String, String> params) {
        HttpUrl parse = HttpUrl.parse(url);
        HttpUrl.Builder urlBuilder = parse.newBuilder();
        for (String key : params.keySet()) {
            urlBuilder.addQueryParameter(key, params.get(key));
        }
        Request request = new Request.Builder().url(urlBuilder.build().toString()).build();
        return execute(request);
    }

    /**
     * 执行请求，失败时返回null
     */
    private String execute(Request request) {
        // Blocks until the reply arrives, so on Android it must run off the main thread. The
        // status code is not checked, so an error reply still returns its body text. An I/O
        // failure or a missing body gives null.
        ResponseBody body = null;
        String result = null;
        try {
            Response response = okHttpClient.newCall(request).execute();
            body = response.body();
            result = body.string();
            Log.d("ccc", "resp:" + result);
        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
        }
        return result;
    }

    public String post(Map<String, String> headers, Map<String, String> params, String body) {
        Log.d("ccc", "body:" + body);
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSON, body);
        HttpUrl parse = HttpUrl.parse(apiUrl);
        HttpUrl.Builder urlBuilder = parse.newBuilder();
        // params must be non-null; each key and value is encoded into the query string.
        for (String key : params.keySet()) {
            urlBuilder.addQueryParameter(key, params.get(key));
        }

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.post(requestBody).url(urlBuilder.build().toString());
        Headers.Builder headersBuilder = new Headers.Builder();
        // Headers are set only for a non-empty map. A null map is allowed and leaves the request
        // without custom headers.
        if (headers != null&&headers.size()>0) {
            for (String key : headers.keySet()) {
                headersBuilder.add(key, headers.get(key));
            }
            requestBuilder.headers(headersBuilder.build());
        }

        Request request = requestBuilder.build();
        return execute(request);
    }

    /**
     * Posts to apiUrl with no query parameters.
     */
    public String post(Map<String, String> headers,String body) {
        return post(headers,new HashMap(),body);
    }

}
