/*
 * Holds one view reference of type V in a protected field that subclasses read. attachView
 * replaces any earlier view, and detachView clears it.
 */
package com.zenmero.leque.base;

/**
 * Base of every presenter. The screen attaches itself as the view when it is created and detaches
 * when it is destroyed, so results that arrive later find a null view.
 */
public class BasePresenter<V> {

    protected V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }
}
