/*
 * Base observer that sends every stream error to handleApiError as an ApiException, so subclasses
 * only implement onNext, onComplete and that one hook.
 */
package com.zenmero.leque.common.libraly.http.observer;

import com.zenmero.leque.common.libraly.http.exception.ApiException;

import io.reactivex.observers.DisposableObserver;

abstract class ApiObserver<T> extends DisposableObserver<T> {

    // Receives every error delivered to onError, wrapped as an ApiException.
    protected abstract void handleApiError(ApiException e);

    @Override
    public void onError(Throwable e) {
        // An error that is already an ApiException keeps its own code.
        if (e instanceof ApiException) {
            handleApiError((ApiException) e);
        } else {
            //其他异常(沒有抛出ApiException的异常)统一为1000异常。
            handleApiError(new ApiException(e, 1000));
        }
    }
}
