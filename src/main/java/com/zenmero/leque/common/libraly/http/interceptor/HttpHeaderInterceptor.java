/*
 * Forces Cache-Control: no-cache on each outgoing request and on the response that comes back.
 */
package com.zenmero.leque.common.libraly.http.interceptor;

import android.support.annotation.NonNull;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Interceptor;
import okhttp3.Request;

public class HttpHeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        request = request.newBuilder().header("Cache-Control", "no-cache").build();
        Response response = chain.proceed(request);
        // header() replaces rather than appends, so any Cache-Control the server sent is dropped
        // in favor of no-cache.
        return response.newBuilder().header("Cache-Control", "no-cache").build();
    }
}
