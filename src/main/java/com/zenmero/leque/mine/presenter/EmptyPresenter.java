/*
 * Presenter that adds no requests to BasePresenter and accepts any view type.
 */
package com.zenmero.leque.mine.presenter;

import com.zenmero.leque.base.BasePresenter;

public class EmptyPresenter extends BasePresenter<Object> {
}
