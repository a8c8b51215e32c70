package com.zenmero.leque.common.libraly.http.observer;

import io.reactivex.observers.DisposableObserver;

abstract class ApiObserver<T> extends DisposableObserver<T> {

    // Receives every error delivered to onError, wrapped as an ApiException.
    protected abstract void handleApiError(com.zenmero.leque.common.libraly.http.exception.ApiException t);

    @Override
    public void onError(Throwable e) {
        // Errors that are not an ApiException are wrapped with code 1000, so handleApiError never
        // receives null from here.
        if (e instanceof com.zenmero.leque.common.libraly.http.exception.ApiException) {
            handleApiError((com.zenmero.leque.common.libraly.http.exception.ApiException) e);
        } else {
            //其他异常(沒有抛出ApiException的异常)统一为1000异常。
            handleApiError(new com.zenmero.leque.common.libraly.http.exception.ApiException(e, 1000));
        }
    }
}
