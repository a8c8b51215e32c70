/*
 * Wraps the body of each outgoing request in a ProgressRequestBody so the listener is told as the
 * body is written. Requests without a body are passed on as they are.
 */
package com.zenmero.leque.common.libraly.http.interceptor;

import android.support.annotation.NonNull;

import com.zenmero.leque.common.libraly.http.body.ProgressRequestBody;
import com.zenmero.leque.common.libraly.http.callback.ProgressListener;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Interceptor;
import okhttp3.Request;

public class ProgressInterceptor implements Interceptor {
    private ProgressListener listener;

    public ProgressInterceptor(ProgressListener listener){
        this.listener = listener;
        // A null listener is rejected here at construction, so intercept can wrap bodies without
        // checking it.
        if(listener == null){
            throw new NullPointerException("this callback must not null.");
        }
    }

    @Override
    public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();
        // A request with no body has nothing to report, so no wrapper is made.
        if (originalRequest.body() == null) {
            return chain.proceed(originalRequest);
        }
        // The original body is wrapped in ProgressRequestBody with the listener, and the rest of
        // the request is rebuilt from the original.
        Request progressRequest = originalRequest.newBuilder()
                .method(originalRequest.method(),
                        new ProgressRequestBody(originalRequest.body(), listener)).build();
        return chain.proceed(progressRequest);
    }


}
