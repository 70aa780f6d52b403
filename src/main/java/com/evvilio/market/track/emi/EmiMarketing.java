/*
 * Reports app events to a fixed remote endpoint by HTTP GET. Each public reporting method builds
 * an EmiReportApi from an event name and optional properties and turns it into a signed query
 * string. It hands that string to report, which attaches it to the host URL and runs the request
 * synchronously on the OkHttp client set up in the constructor.
 */
package com.evvilio.market.track.emi;

import com.alibaba.fastjson.JSONObject;
import com.tencent.cloud.huiyansdkface.okhttp3.ConnectionPool;
import com.tencent.cloud.huiyansdkface.okhttp3.HttpUrl;
import com.tencent.cloud.huiyansdkface.okhttp3.OkHttpClient;
import com.tencent.cloud.huiyansdkface.okhttp3.Request;
import com.tencent.cloud.huiyansdkface.okhttp3.Response;
import com.evvilio.market.MarketApp;
import com.evvilio.market.remote.NetworkInterceptor;
import com.evvilio.market.remote.RetryInterceptor;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

public class EmiMarketing {

    private static EmiMarketing mEmiMarketing = null;

    /**
     * Creates the instance on the first call and returns the same one afterwards; the constructor
     * stays public, so other instances can still be made.
     */
    public static EmiMarketing getInstance(){
        if(mEmiMarketing == null){
            synchronized (EmiMarketing.class){
                if(mEmiMarketing == null){
                    mEmiMarketing = new EmiMarketing();
                }
            }
        }
        return mEmiMarketing;
    }

    public void openGameFirstTime(){

    }

    public void openAdFirstTimeInGame(){

    }

    public void appActive(){
        EmiReportApi reportApi = new EmiReportApi("APP_ACTIVE","");
        String reqString = reportApi.toReqString();
        report(reqString);
    }

    public void appUseTime(){
        // Difference between System.currentTimeMillis and MarketApp.appStartTimeStamp, sent as a
        // string inside the JSON properties.
        String duration = String.valueOf(System.currentTimeMillis()-MarketApp.appStartTimeStamp);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("key_event","");
        jsonObject.put("duration",duration);
        String properties = jsonObject.toString();
        // The one-argument encode uses the platform default charset. The value must arrive
        // pre-encoded because report adds it as an encoded query.
        properties = URLEncoder.encode(properties);
        EmiReportApi reportApi = new EmiReportApi("APP_ADDATION",properties);
        String reqString = reportApi.toReqString();
        report(reqString);
    }

    private static final String HOST_URL = "https://trail.e.mi.com/v4/api/inexact?";
    private static final int CONNECTION_TIME_OUT = 2000;
    private static final int SOCKET_TIME_OUT = 2000;
    private static final int MAX_IDLE_CONNECTIONS = 30;
    private static final long KEEP_ALIVE_TIME = 60 * 1000;
    private OkHttpClient okHttpClient;
    /**
     * Blocks the calling thread until the response body is read, then returns it, or returns null
     * when execute fails.
     */
    private String report(String paths) {
        final HttpUrl.Builder httpBuilder = HttpUrl.parse(HOST_URL).newBuilder();
        // The parameters are the query and are taken as already encoded, so every value in paths
        // must be URL-encoded by the caller.
        httpBuilder.encodedQuery(paths);
        String url = httpBuilder.build().toString();
        final Request request = new Request.Builder().url(url).build();
        return execute(request);
    }

    public EmiMarketing() {
        // Keeps up to 30 idle connections alive for 60 seconds; the connect, read and write
        // timeouts are each 2 seconds.
        ConnectionPool pool = new ConnectionPool(MAX_IDLE_CONNECTIONS, KEEP_ALIVE_TIME, TimeUnit.MILLISECONDS);
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder()
                .readTimeout(SOCKET_TIME_OUT, TimeUnit.MILLISECONDS)
                .writeTimeout(SOCKET_TIME_OUT, TimeUnit.MILLISECONDS)
                .connectionPool(pool)
                .retryOnConnectionFailure(false)
                .connectTimeout(CONNECTION_TIME_OUT, TimeUnit.MILLISECONDS);
        // The built-in retry on connection failure is off, which leaves retries to
        // RetryInterceptor. As an application interceptor it wraps the whole call, while
        // NetworkInterceptor sees each network request.
        okHttpClient = builder.addInterceptor(new RetryInterceptor(2))
                .addNetworkInterceptor(new NetworkInterceptor())
                .build();
    }

    private String execute(Request request) {
        String response = null;
        try {
            Response execute = okHttpClient.newCall(request).execute();
            // Both IOException and NullPointerException are logged and turned into a null return,
            // so callers must handle null.
            response =execute.body().string();
        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
        }
        return response;
    }

}
