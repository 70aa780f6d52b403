/*
 * Asks the server for Brotli compression. When a reply declares Content-Encoding br, its whole
 * body is decoded in memory and a response carrying the plain bytes is returned. Replies with any
 * other encoding, or none, pass through untouched.
 */
package com.evvilio.market.remote;

import com.tencent.cloud.huiyansdkface.okhttp3.Interceptor;
import com.tencent.cloud.huiyansdkface.okhttp3.Request;
import com.tencent.cloud.huiyansdkface.okhttp3.Response;
import com.tencent.cloud.huiyansdkface.okhttp3.ResponseBody;
import com.tencent.cloud.huiyansdkface.okio.Buffer;
import com.tencent.cloud.huiyansdkface.okio.BufferedSource;

import java.io.IOException;
import java.io.InputStream;

import org.brotli.dec.BrotliInputStream;

public class SdkBrotliInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // Add Accept-Encoding header
        if (request.header("Accept-Encoding") == null) {
            // Only added when the caller set none, so an explicit Accept-Encoding is kept. Only br
            // is asked for: a header set here turns off OkHttp's transparent gzip, and only br is
            // decoded below.
            request = request.newBuilder()
                    .header("Accept-Encoding", "br")
                    .build();
        }

        // The possibly modified request goes on down the chain; only the reply is checked for
        // compression.
        Response response = chain.proceed(request);

        // Check if response is Brotli compressed
        if ("br".equalsIgnoreCase(response.header("Content-Encoding"))) {
            return decompressBrotli(response);
        }

        return response;
    }

    /**
     * A reply without a body is returned as is.
     */
    private Response decompressBrotli(Response response) throws IOException {
        ResponseBody body = response.body();
        if (body == null) {
            return response;
        }

        // The whole compressed body is read into memory before decoding, so a large reply is held
        // twice, once compressed and once decoded.
        BufferedSource source = body.source();
        Buffer buffer = new Buffer();
        source.readAll(buffer);

        byte[] decompressedData;
        // Try-with-resources closes the decoder even if decoding fails, and the failure propagates
        // as an IOException.
        try (BrotliInputStream brotliInputStream = new BrotliInputStream(buffer.inputStream())) {
            decompressedData = readAllBytes(brotliInputStream);
        }

        ResponseBody decompressedBody = ResponseBody.create(
                body.contentType(), decompressedData);

        // Both headers are dropped because the body is no longer encoded and its length no longer
        // matches the compressed size.
        return response.newBuilder()
                .removeHeader("Content-Encoding")
                .removeHeader("Content-Length")
                .body(decompressedBody)
                .build();
    }

    /**
     * Copies the stream in 8192-byte chunks into a buffer until read returns -1, then hands back
     * all the bytes at once.
     */
    private byte[] readAllBytes(InputStream inputStream) throws IOException {
        Buffer buffer = new Buffer();
        byte[] tmp = new byte[8192];
        int bytesRead;
        while ((bytesRead = inputStream.read(tmp, 0, tmp.length)) != -1) {
            buffer.write(tmp, 0, bytesRead);
        }
        return buffer.readByteArray();
    }
}
