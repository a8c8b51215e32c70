/*
 * The first constructor keeps the server's message as the exception message. The second keeps the
 * cause, so getMessage then returns the cause's toString. Either way getCode returns the given
 * code.
 */
package com.zenmero.leque.common.libraly.http.exception;

/**
 * A failed request: a non-zero code from the server with its message, or code 1000 wrapping any
 * other error. Code 4 means the token is unknown, expired or logged out.
 */
public class ApiException extends Exception {

    private final int code;

    public ApiException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public ApiException(Throwable cause, int code) {
        super(cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
