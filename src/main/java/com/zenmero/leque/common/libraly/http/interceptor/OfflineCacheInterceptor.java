/*
 * When NetworkUtil reports no network, this forces the request to be answered from OkHttp's cache
 * and rewrites the response's caching headers. Requests made while online pass through untouched.
 */
package com.zenmero.leque.common.libraly.http.interceptor;

import android.content.Context;
import android.support.annotation.NonNull;

import com.zenmero.leque.common.util.NetworkUtil;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Interceptor;
import okhttp3.Request;

public class OfflineCacheInterceptor implements Interceptor {
    /**
     * Context used to check the network state.
     */
    private Context context;

    /**
     * Control.
     */
    private String cacheControl;

    public OfflineCacheInterceptor(Context context) {
        // The default max-stale is 60*60*24 = 86400 seconds, one day.
        this(context, 60 * 60 * 24);
    }

    public OfflineCacheInterceptor(Context context, int maxStale) {
        this.context = context;

        // For example, a maxStale of 3600 gives the directive max-stale=3600.
        this.cacheControl = String.format("max-stale=%d", maxStale);
    }

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();

        if (!NetworkUtil.isNetworkAvailable()) {
            // FORCE_CACHE makes OkHttp answer only from the cache, with no network attempt, and it
            // yields a 504 when nothing usable is cached.
            request = request.newBuilder()
                    .cacheControl(okhttp3.CacheControl.FORCE_CACHE)
                    .build();

            return chain.proceed(request)
                    .newBuilder()
                    .header("Cache-Control", "public, only-if-cached, " + cacheControl)
                    .removeHeader("Pragma")
                    .build();
        }


        return chain.proceed(request);
    }
}
