package com.zenmero.leque.common.libraly.http.interceptor;

import android.support.annotation.NonNull;

import java.io.IOException;

import okhttp3.aa;
import okhttp3.t;
import okhttp3.y;

public class HttpHeaderInterceptor implements t {

    /**
     * Every request is sent with no-cache, and every response gets no-cache before it is returned.
     */
    @Override
    public aa a(@NonNull a chain) throws IOException {
        y request = chain.a();
        request = request.e().a("Cache-Control", "no-cache").b();
        aa response = chain.a(request);
        return response.i().a("Cache-Control", "no-cache").a();
    }
}
