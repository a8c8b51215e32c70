/*
 * request wraps an ApiBodyRequest in an ApiCall, and nothing is sent until subscribe runs; each
 * subscribe sends the request again. The shared client is built when the class loads and needs
 * BaseApplication's instance for its cache folder, so this class must not be used before the
 * application's onCreate. post blocks on an io worker, and its value or exception travels through
 * RxJava to LoadingObserver on a scheduler backed by the main handler.
 */
package com.zenmero.leque.common.libraly.http;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenmero.leque.base.BaseApplication;
import com.zenmero.leque.common.libraly.http.callback.ApiCallback;
import com.zenmero.leque.common.libraly.http.exception.ApiException;
import com.zenmero.leque.common.libraly.http.interceptor.HttpHeaderInterceptor;
import com.zenmero.leque.common.libraly.http.interceptor.HttpLogInterceptor;
import com.zenmero.leque.common.libraly.http.interceptor.OfflineCacheInterceptor;
import com.zenmero.leque.common.libraly.http.observer.LoadingObserver;
import com.zenmero.leque.common.request.ApiBodyRequest;
import com.zenmero.leque.config.AppConfig;

import java.io.File;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Cache;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts requests to the coach server. The form body goes to AppConfig.SERVER_URL + the request's
 * url on an io thread; the JSON answer {"code","msg","data"} is parsed into the callback's type
 * argument and delivered on the main thread through LoadingObserver. A non-zero code becomes an
 * ApiException with the server's code and message.
 */
public class HttpManager {

    /**
     * Form content type for every request body; the body text itself comes from the request
     * object.
     */
    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded");

    private static final Gson GSON = new Gson();

    /**
     * Each task is posted to the application's main handler, so observers run on the main thread;
     * the handler is null until BaseApplication.onCreate has run.
     */
    private static final Scheduler MAIN_THREAD = Schedulers.from(new Executor() {
        @Override
        public void execute(Runnable command) {
            BaseApplication.getMainHandler().post(command);
        }
    });

    /**
     * One client shared by all calls. Responses are cached up to 10 * 1024 * 1024 bytes in the
     * "http" folder of the app cache, and the interceptors run in the order added: headers,
     * offline cache, then full body logging.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .cache(new Cache(new File(BaseApplication.getInstance().getCacheDir(), "http"), 10 * 1024 * 1024))
            .addInterceptor(new HttpHeaderInterceptor())
            .addInterceptor(new OfflineCacheInterceptor(BaseApplication.getInstance()))
            .addInterceptor(new HttpLogInterceptor().setLevel(HttpLogInterceptor.Level.BODY))
            .build();

    public static ApiCall request(ApiBodyRequest request) {
        return new ApiCall(request);
    }

    public static class ApiCall {

        private final ApiBodyRequest request;

        ApiCall(ApiBodyRequest request) {
            this.request = request;
        }

        /**
         * Example: new ApiCallback<List<Course>>() {...} yields the type List<Course> with its
         * generics, so Gson builds a list of Course. A class whose direct superclass is not a
         * parameterised type fails the cast with ClassCastException, thrown here before any
         * request is sent.
         */
        public <T> void subscribe(ApiCallback<T> callback) {
            // The callback is an anonymous subclass, so its superclass names the data type.
            final Type type = ((ParameterizedType) callback.getClass().getGenericSuperclass())
                    .getActualTypeArguments()[0];
            // fromCallable defers post until subscription. Any exception post throws, including
            // ApiException, reaches LoadingObserver as an error rather than a value.
            Observable.fromCallable(new Callable<T>() {
                @Override
                public T call() throws Exception {
                    return HttpManager.post(request, type);
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(MAIN_THREAD)
                    .subscribe(new LoadingObserver<T>(callback));
        }
    }

    private static <T> T post(ApiBodyRequest request, Type type) throws Exception {
        // A null body is sent as an empty form, still as a POST.
        String body = request.getBody() == null ? "" : request.getBody();
        Request httpRequest = new Request.Builder()
                .url(AppConfig.SERVER_URL + request.getUrl())
                .post(RequestBody.create(FORM, body.getBytes(Charset.forName("UTF-8"))))
                .build();
        // execute blocks this io thread until the answer arrives; a network failure throws
        // IOException out of post.
        Response response = CLIENT.newCall(httpRequest).execute();
        try {
            // string reads the whole body into memory. A non-JSON answer makes Gson throw, and a
            // missing code field fails at getAsInt; both reach the observer as errors.
            JsonObject answer = GSON.fromJson(response.body().string(), JsonObject.class);
            int code = answer.get("code").getAsInt();
            // Only code 0 counts as success; an answer with code 4 ends here as an ApiException
            // with code 4 and the server's msg.
            if (code != 0) {
                throw new ApiException(code, answer.get("msg").getAsString());
            }
            // An answer without data is read into T as a whole (e.g. a model holding only msg).
            JsonElement data = answer.get("data");
            // A present data element, object or array, is parsed alone, and a JSON null data is
            // treated like a missing one.
            return GSON.fromJson(data == null || data.isJsonNull() ? answer : data, type);
        } finally {
            // Closing in finally frees the connection whether parsing returned or threw.
            response.close();
        }
    }
}
