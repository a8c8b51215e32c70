/*
 * Gives each fragment a fixed sequence once its view exists, and binds the presenter's view
 * reference to the life of that view rather than of the fragment. Unlike BaseActivity, the
 * presenter is untyped. parseArguments runs after initView and initListener, so those two cannot
 * use values read from the arguments.
 */
package com.zenmero.leque.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of every tab and page. The layout is inflated in onCreateView; then the presenter is created
 * and attached, and initView (saved state and the inflated view), initListener,
 * parseArguments (the arguments) and initData run in that order.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    /**
     * Raw BasePresenter, so subclasses cast it to their own presenter type to call its methods.
     */
    protected BasePresenter presenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    /**
     * Runs after onCreateView has returned a view, so initView receives the inflated layout. When
     * the view is recreated, a new presenter is created and attached each time.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = createPresenter();
        if (presenter != null) {
            // Attaching before the hooks lets them use the presenter with its view set.
            presenter.attachView(this);
        }
        initView(savedInstanceState, view);
        initListener();
        // getArguments returns null when no arguments bundle was set.
        parseArguments(getArguments());
        initData();
    }

    @Override
    public void onDestroyView() {
        // Detached here, matching the attach in onViewCreated, so a fragment kept on the back
        // stack without its view leaves no view in the presenter.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroyView();
    }

    public abstract BasePresenter createPresenter();

    public abstract int getLayoutId();

    public abstract void initView(Bundle savedInstanceState, View contentView);

    public abstract void initListener();

    public abstract void initData();

    public abstract void parseArguments(Bundle arguments);
}
