/*
 * get starts a builder, url stores the address, build turns it into an OkHttp Request, and execute
 * runs it once. Callbacks come in a fixed order: onStart, then saveFile, which reports progress,
 * then exactly one of onError or onResponse. The id passed to every callback is always 0.
 */
package com.zenmero.leque.common.libraly.okhttp;

import com.zenmero.leque.common.libraly.okhttp.callback.FileCallback;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Plain GET downloads: get().url(url).build().execute(callback). The call runs on the calling
 * thread (UpdateHelper calls it from AsyncTask.doInBackground), and so do the callbacks.
 */
public class OkHttpHelper {

    /**
     * One client with default settings, shared by every download.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static class GetBuilder {

        private String url;

        public GetBuilder url(String url) {
            this.url = url;
            return this;
        }

        public RequestCall build() {
            // Request.Builder throws on a null or malformed url, so that failure happens here,
            // before execute and onStart.
            return new RequestCall(new Request.Builder().url(url).build());
        }
    }

    public static class RequestCall {

        private final Request request;

        RequestCall(Request request) {
            this.request = request;
        }

        public void execute(FileCallback callback) {
            final int id = 0;
            Call call = CLIENT.newCall(request);
            callback.onStart(request, id);
            File file;
            try {
                Response response = call.execute();
                try {
                    if (!response.isSuccessful()) {
                        // A non-2xx status becomes an IOException, so it reaches onError like a
                        // network failure and nothing is written.
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    }
                    file = callback.saveFile(response, id);
                } finally {
                    response.close();
                }
            } catch (Exception e) {
                callback.onError(call, e, id);
                return;
            }
            // Runs after the response is closed, so the callback gets only the saved file.
            callback.onResponse(file, id);
        }
    }
}
