/*
 * Adds a string body to an HttpRequest; the body stays null until setStringBody, which returns the
 * request so calls can be chained.
 */
package com.zenmero.leque.common.request;

import com.zenmero.leque.common.libraly.http.request.HttpRequest;

/**
 * A request that posts a form-urlencoded body, as built by ApiParamsBuilder.
 */
public class ApiBodyRequest extends HttpRequest {

    private String body;

    public ApiBodyRequest(String url) {
        super(url);
    }

    public ApiBodyRequest setStringBody(String body) {
        this.body = body;
        return this;
    }

    public String getBody() {
        return body;
    }
}
