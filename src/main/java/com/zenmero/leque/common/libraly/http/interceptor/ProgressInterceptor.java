package com.zenmero.leque.common.libraly.http.interceptor;

import android.support.annotation.NonNull;

import com.zenmero.leque.common.libraly.http.body.ProgressResponseBody;
import com.zenmero.leque.common.libraly.http.callback.ProgressListener;

import java.io.IOException;

import okhttp3.aa;
import okhttp3.t;
import okhttp3.y;

public class ProgressInterceptor implements t {
    private ProgressListener listener;

    /**
     * A listener is required, and a null one is rejected at construction.
     */
    public ProgressInterceptor(ProgressListener listener){
        this.listener = listener;
        if(listener == null){
            throw new NullPointerException("this callback must not null.");
        }
    }

    @Override
    public aa a(@NonNull t.a chain) throws IOException {
        y originalRequest = chain.a();
        // Requests without a body pass through untouched, since there is nothing to report
        // progress on.
        if (originalRequest.d() == null) {
            return chain.a(originalRequest);
        }
        // The original body is wrapped in ProgressResponseBody with the listener, and the rest of
        // the request is rebuilt from the original.
        y progressRequest = originalRequest.e()
                .a(originalRequest.b(),
                        new ProgressResponseBody(originalRequest.d(), listener)).b();
        return chain.a(progressRequest);
    }


}
