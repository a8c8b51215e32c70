package com.zenmero.leque.common.libraly.http.interceptor;

import android.support.annotation.NonNull;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

import okhttp3.aa;
import okhttp3.t;
import okhttp3.y;

public class HeaderInterceptor implements t {

    private Map<String, String> headers;

    public HeaderInterceptor(Map<String, String> headers){
        this.headers = headers;
    }

    @Override
    public aa a(@NonNull a chain) throws IOException {
        y request = chain.a();
        y.a requestBuilder = request.e();
        // A null or empty map leaves the request headers as they were; otherwise every configured
        // header is applied.
        if(headers != null && headers.size() > 0){
            Set<String> keys = headers.keySet();
            for (String headerKey : keys){
                requestBuilder.b(headerKey, headers.get(headerKey)).b();
            }
        }
        request = requestBuilder.b();
        return chain.a(request);
    }
}
