/*
 * Carries the loading-dialog settings of one request along with its result handlers; the two
 * shorter constructors pass a null context, and the no-argument one also shows no dialog.
 * Subclasses override onError for server failures, or onFailure to act on every failure before or
 * instead of onError.
 */
package com.zenmero.leque.common.libraly.http.callback;

import android.app.Activity;

/**
 * Receives the answer of one request on the main thread. Always created as an anonymous subclass,
 * so HttpManager reads T from the generic superclass to parse the answer's data.
 */
public abstract class ApiCallback<T> {

    /** Context of the loading dialog; null falls back to the top activity. */
    private final Activity context;

    /**
     * Read through isShowLoading; false from the no-argument constructor.
     */
    private final boolean showLoading;

    public ApiCallback() {
        this(null, false);
    }

    public ApiCallback(boolean showLoading) {
        this(null, showLoading);
    }

    public ApiCallback(Activity context, boolean showLoading) {
        this.context = context;
        this.showLoading = showLoading;
    }

    /**
     * Receives the parsed data, or the whole answer when the server sent no data.
     */
    public abstract void onSuccess(T data);

    /**
     * Failure with the server's code and message; does nothing unless overridden.
     */
    public void onError(int code, String msg) {
    }

    /**
     * Called by LoadingObserver on failure; hands it to onError.
     */
    public void onFailure(int code, String msg) {
        onError(code, msg);
    }

    public boolean isShowLoading() {
        return showLoading;
    }

    public Activity getContext() {
        return context;
    }
}
