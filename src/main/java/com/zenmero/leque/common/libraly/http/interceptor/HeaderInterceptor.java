/*
 * Adds a fixed set of headers to every outgoing request before passing it down the OkHttp chain.
 */
package com.zenmero.leque.common.libraly.http.interceptor;

import android.support.annotation.NonNull;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

import okhttp3.Response;
import okhttp3.Interceptor;
import okhttp3.Request;

public class HeaderInterceptor implements Interceptor {

    /**
     * Stored as passed, not copied, so changes the caller makes to the same map show up on later
     * requests.
     */
    private Map<String, String> headers;

    public HeaderInterceptor(Map<String, String> headers){
        this.headers = headers;
    }

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder requestBuilder = request.newBuilder();
        if(headers != null && headers.size() > 0){
            Set<String> keys = headers.keySet();
            for (String headerKey : keys){
                // addHeader appends, so a name already on the request gets a second value rather
                // than being replaced.
                requestBuilder.addHeader(headerKey, headers.get(headerKey));
            }
        }
        request = requestBuilder.build();
        return chain.proceed(request);
    }
}
