package com.evvilio.market.remote;

import com.tencent.cloud.huiyansdkface.okhttp3.Interceptor;
import com.tencent.cloud.huiyansdkface.okhttp3.Request;
import com.tencent.cloud.huiyansdkface.okhttp3.Response;

import java.io.IOException;

/**
 * 网络异常重试
 */
public class RetryIntercepter implements Interceptor {
    public int maxRetryCount;
    //当前重试次数
    private int count = 0;

    public RetryIntercepter(int maxRetryCount) {
        this.maxRetryCount = maxRetryCount;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return retry(chain);
    }

    /**
     * Each retry is a recursive call that proceeds again. Exceptions are not rethrown, and if
     * every attempt throws, null is returned.
     */
    public Response retry(Chain chain) {
        Request request = chain.request();
        Response response = null;
        try {
            response = chain.proceed(request);
            //直到成功或者达到最大次数
            while (!response.isSuccessful()&&count<maxRetryCount){
                count++;
                response = retry(chain);
            }
        }catch (Exception e){
            while (count<maxRetryCount){
                count++;
                response = retry(chain);
            }
        }
        return response;
    }
}
