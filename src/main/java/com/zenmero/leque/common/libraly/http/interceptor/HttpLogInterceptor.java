/*
 * Logs OkHttp traffic through LogUtils at a chosen level and hands the response back to the chain.
 * intercept logs the request, times the call and passes the response to logResponse, and each
 * helper re-reads level to decide what to print. Reading a response body consumes it, so when the
 * body is logged, a rebuilt response carrying the read text is returned instead of the original.
 */
package com.zenmero.leque.common.libraly.http.interceptor;

import android.support.annotation.NonNull;

import com.zenmero.leque.common.libraly.utils.log.LogUtils;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class HttpLogInterceptor implements Interceptor {


    public enum Level {
        NONE,       //不打印log
        BASIC,      //只打印 请求首行 和 响应首行
        HEADERS,    //打印请求和响应的所有 Header
        BODY        //所有数据 全部打印
    }

    private void log(String message) {
        LogUtils.info(message);
    }

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public HttpLogInterceptor() {
    }

    /**
     * volatile so a setLevel call from another thread is seen by later requests; the default is
     * NONE.
     */
    private volatile Level level = Level.NONE;

    /**
     * Rejects null so the level comparisons never see it, and returns this so calls can be
     * chained.
     */
    public HttpLogInterceptor setLevel(Level level) {
        if (level == null) {
            throw new NullPointerException("level == null. Use Level.NONE instead.");
        }
        this.level = level;
        return this;
    }

    @Override
    public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // At NONE the request is passed through with no logging and no timing.
        if (level == Level.NONE) {
            return chain.proceed(request);
        }

        // 请求日志拦截
        logRequest(request, chain.connection());

        // 执行请求，计算请求时间
        long startNs = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (Exception e) {
            LogUtils.error("<-- HTTP FAILED: " + e);
            // Rethrown after logging so callers still receive the original failure.
            throw e;
        }
        // Truncates to whole milliseconds, so 1,999,999 ns elapsed is logged as 1ms.
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
        // 响应日志拦截
        return logResponse(response, tookMs);
    }

    private void logRequest(Request request, Connection connection) throws IOException {
        boolean logBody = (level == Level.BODY);
        // HEADERS logs headers only, BODY logs headers plus any readable body, and BASIC logs just
        // the first line and the END line.
        boolean logHeaders = (level == Level.BODY || level == Level.HEADERS);

        RequestBody requestBody = request.body();
        boolean hasRequestBody = requestBody != null;

        // Falls back to HTTP/1.1 for the log line when the chain has no connection.
        Protocol protocol = connection != null ? connection.protocol() : Protocol.HTTP_1_1;

        try {
            log("--> " + request.method() + ' ' + request.url() + ' ' + protocol);

            if (logHeaders) {
                Headers headers = request.headers();
                for (int i = 0, count = headers.size(); i < count; i++) {
                    log("\t" + headers.name(i) + ": " + headers.value(i));
                }

                log(" ");
                if (logBody && hasRequestBody) {
                    if (isReadableBody(requestBody.contentType())) {
                        log("\t" + requestBody.contentType());
                        logRequestBody(request);
                    } else {
                        log("\tbody: maybe [file part] , too large too print , ignored!");
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.error(e);
        } finally {
            // Sits in finally so the END marker appears even if header or body logging threw.
            log("--> END " + request.method());
        }


    }

    private Response logResponse(Response response, long tookMs) {
        Response clone = response.newBuilder().build();
        ResponseBody responseBody = clone.body();


        boolean logBody = (level == Level.BODY);
        boolean logHeaders = (level == Level.BODY || level == Level.HEADERS);

        try {
            log("<-- " + clone.code() + ' ' + clone.message() + ' ' + clone.request().url() + " (" + tookMs + "ms）");

            if (logHeaders) {
                Headers headers = clone.headers();
                for (int i = 0, count = headers.size(); i < count; i++) {
                    log("\t" + headers.name(i) + ": " + headers.value(i));
                }
                log(" ");
                // HttpHeaders.hasBody leaves out responses that carry no body, such as replies to
                // HEAD.
                if (logBody && okhttp3.internal.http.HttpHeaders.hasBody(clone)) {
                    if (responseBody != null && isReadableBody(responseBody.contentType())) {
                        String resp = responseBody.string();
                        log("\tbody:" + resp);

                        // string() consumed the body, so a new body with the same content type is
                        // built from the text and placed on a new response, which replaces the
                        // original.
                        responseBody = ResponseBody.create(responseBody.contentType(), resp);
                        return response.newBuilder().body(responseBody).build();
                    } else {
                        log("\tbody: maybe [file part] , too large too print , ignored!");
                    }
                }

            }
        } catch (Exception e) {
            LogUtils.error(e);
        } finally {
            log("<-- END HTTP");
        }
        return response;
    }

    /**
     * Returns true if the media type suggests the body is human readable text.
     */
    private boolean isReadableBody(MediaType mediaType) {

        if (mediaType.type() != null && mediaType.type().equals("text")) {
            return true;
        }
        String subtype = mediaType.subtype();
        if (subtype != null) {
            subtype = subtype.toLowerCase();
            if (subtype.contains("x-www-form-urlencoded") || subtype.contains("json") || subtype.contains("xml") || subtype.contains("html"))
                return true;
        }
        return false;
    }

    private void logRequestBody(Request request) {
        try {
            final Request copy = request.newBuilder().build();
            final okio.Buffer buffer = new okio.Buffer();
            RequestBody body = copy.body();
            if (body != null) {
                body.writeTo(buffer);
                Charset charset = UTF_8;
                MediaType contentType = body.contentType();
                // Uses the charset from the content type, and falls back to UTF-8 when none is
                // declared.
                if (contentType != null) charset = contentType.charset(UTF_8);
                if (charset != null) {
                    // The text is URL-decoded before logging, so a form body such as a%20b=c+d is
                    // shown as a b=c d.
                    log("\tbody:" + URLDecoder.decode(buffer.readString(charset), UTF_8.name()));
                }
            }
        } catch (Exception e) {
            // Failures here are only printed, so a body that cannot be read never stops the
            // request.
            e.printStackTrace();
        }

    }

}
