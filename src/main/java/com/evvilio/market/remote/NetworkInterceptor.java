/*
 * Logs every request made through a chain it is added to: the URL, the request body as text, the
 * status code, the full response text and the elapsed time. The request is passed on unchanged.
 * The response comes back with a rebuilt body holding the same text, so readers after it still get
 * the content.
 */
package com.evvilio.market.remote;

import android.util.Log;

import com.tencent.cloud.huiyansdkface.okhttp3.Interceptor;
import com.tencent.cloud.huiyansdkface.okhttp3.MediaType;
import com.tencent.cloud.huiyansdkface.okhttp3.Request;
import com.tencent.cloud.huiyansdkface.okhttp3.RequestBody;
import com.tencent.cloud.huiyansdkface.okhttp3.Response;
import com.tencent.cloud.huiyansdkface.okhttp3.ResponseBody;
import com.tencent.cloud.huiyansdkface.okio.Buffer;

import java.io.IOException;
import java.nio.charset.Charset;

/**
 * 网络请求拦截器
 */
public class NetworkInterceptor implements Interceptor {
    /**
     * The body is read once into a string for the log. A new body is then built from that string,
     * because a response body can be read only once and later readers would otherwise get nothing.
     * A failure is logged and rethrown to the caller.
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        // The timing spans the rest of the chain and the full body read, so the logged time
        // includes the download.
        long beginTime = System.currentTimeMillis();

        // These start as null so the finally block can log whatever was reached before a failure;
        // values not yet set show as null.
        String responseCode = null;
        String result = null;
        String param = null;
        String requestUrl = null;
        Response response = null;
        try {
            Request request = chain.request();
            requestUrl = request.url().toString();
            param = getRequestBody(request);

            response = chain.proceed(request);
            result = response.body().string();
            responseCode = String.valueOf(response.code());

            MediaType mediaType = response.body().contentType();
            ResponseBody body = ResponseBody.create(mediaType, result);
            return response.newBuilder().body(body).build();
        } catch (Exception ex) {
            Log.e(NetworkInterceptor.class.toString(), ex.getMessage());
            throw ex;
        } finally {
            long endTime = System.currentTimeMillis();
            long responseTime = endTime - beginTime;
            // Runs on success and on failure alike, giving one info line per call.
            String message = String.format("responseTime= {%s}, requestUrl= {%s}, params={%s}, responseCode= {%s}, result= {%s}", String.valueOf(responseTime), requestUrl, param, responseCode, result);
            Log.i(NetworkInterceptor.class.toString(), message);
        }
    }

    /**
     * Copies the body into a buffer and decodes it as UTF-8 whatever its content type. Returns ""
     * when there is no request or no body, or when writing fails.
     */
    private String getRequestBody(final Request request) {
        String param = "";
        if (request == null) {
            return param;
        }
        RequestBody requestBody = request.body();
        if (requestBody == null) {
            return param;
        }
        try {
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            param = buffer.readString(Charset.forName("utf-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return param;
    }

}
