/*
 * Gives each screen a fixed creation sequence and ties the presenter's view reference to the
 * activity's life. The type parameter fixes the presenter class, and a null presenter from
 * createPresenter skips both attach and detach. Because the class implements View.OnClickListener,
 * every concrete subclass must provide onClick.
 */
package com.zenmero.leque.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Base of every screen. onCreate sets the layout, creates the presenter and attaches this screen
 * as its view, then runs parseExtras (the intent extras), initView (the saved state),
 * initListener and initData in that order.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements View.OnClickListener {

    protected P presenter;
    /**
     * Simple name of the runtime subclass, not of BaseActivity, since getClass is evaluated on the
     * constructed instance.
     */
    protected String className = getClass().getSimpleName();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first so that initView can find its views.
        setContentView(getLayoutId());
        presenter = createPresenter();
        if (presenter != null) {
            // Attaching before the init hooks lets initView, initListener and initData call the
            // presenter with its view already set.
            presenter.attachView(this);
        }
        // getExtras returns null when the intent carries no extras, so parseExtras must accept
        // null.
        parseExtras(getIntent().getExtras());
        initView(savedInstanceState);
        initListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            // Clearing the presenter's reference here keeps it from holding the destroyed
            // activity.
            presenter.detachView();
        }
        super.onDestroy();
    }

    public abstract P createPresenter();

    public abstract int getLayoutId();

    public abstract void parseExtras(Bundle extras);

    public abstract void initView(Bundle savedInstanceState);

    public abstract void initListener();

    public abstract void initData();
}
