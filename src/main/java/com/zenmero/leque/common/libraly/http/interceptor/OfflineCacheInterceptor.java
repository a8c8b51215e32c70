package com.zenmero.leque.common.libraly.http.interceptor;

import android.content.Context;
import android.support.annotation.NonNull;

import com.zenmero.leque.common.libraly.utils.assist.Network;

import java.io.IOException;

import okhttp3.aa;
import okhttp3.t;
import okhttp3.y;

public class OfflineCacheInterceptor implements t {
    /**
     * Context used to check the network state.
     */
    private Context context;

    /**
     * Control.
     */
    private String cacheControl;

    public OfflineCacheInterceptor(Context context) {
        // The default max-stale is one day: 60 * 60 * 24 = 86400 seconds.
        this(context, 60 * 60 * 24);
    }

    public OfflineCacheInterceptor(Context context, int maxStale) {
        this.context = context;

        this.cacheControl = String.format("max-stale=%d", maxStale);
    }

    @Override
    public aa a(@NonNull a chain) throws IOException {
        y request = chain.a();

        // Only while offline is the request rewritten and the response marked only-if-cached with
        // the max-stale window; online requests pass through unchanged.
        if (!Network.isConnected(context)) {
            request = request.e()
                    .a(okhttp3.d.b)
                    .b();

            return chain.a(request)
                    .i()
                    .a("Cache-Control", "public, only-if-cached, " + cacheControl)
                    .b("Pragma")
                    .a();
        }


        return chain.a(request);
    }
}
