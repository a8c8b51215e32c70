/*
 * Holds one url suffix, fixed at construction and never changed; no base address or body is kept
 * here.
 */
package com.zenmero.leque.common.libraly.http.request;

/**
 * A request to the coach server, named by its url suffix (e.g. "coach.do?method=check_version"),
 * which HttpManager appends to AppConfig.SERVER_URL.
 */
public class HttpRequest {

    private final String url;

    public HttpRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
