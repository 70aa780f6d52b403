package com.evvilio.market.remote;

import com.tencent.cloud.huiyansdkface.okhttp3.Interceptor;
import com.tencent.cloud.huiyansdkface.okhttp3.Request;
import com.tencent.cloud.huiyansdkface.okhttp3.Response;

import java.io.IOException;

/**
 * 网络异常重试
 */
public class RetryInterceptor implements Interceptor {
    public int maxRetryCount;

    public RetryInterceptor(int maxRetryCount) {
        this.maxRetryCount = maxRetryCount;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return retry(chain, 0);
    }

    /**
     * Each retry is a recursive call that proceeds again, with count (当前重试次数) kept per
     * request. A failed response is closed before the retry, and when the last attempt throws,
     * its exception is rethrown.
     */
    public Response retry(Chain chain, int count) throws IOException {
        Request request = chain.request();
        Response response;
        try {
            response = chain.proceed(request);
        }catch (Exception e){
            if (count<maxRetryCount){
                return retry(chain, count + 1);
            }
            throw e;
        }
        //直到成功或者达到最大次数
        if (!response.isSuccessful()&&count<maxRetryCount){
            response.close();
            response = retry(chain, count + 1);
        }
        return response;
    }
}
