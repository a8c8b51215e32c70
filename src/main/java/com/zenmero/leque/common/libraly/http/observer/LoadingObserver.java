/*
 * Connects an ApiCallback to a loading dialog. The constructor may create the dialog, and onNext,
 * onComplete and error handling each dismiss it. Errors are routed by code: code 4 shows a toast
 * and opens LoginActivity without calling the callback, and every other code goes to onFailure.
 * onNext passes the body straight to onSuccess.
 */
package com.zenmero.leque.common.libraly.http.observer;

import com.zenmero.leque.R;
import com.zenmero.leque.base.BaseApplication;
import com.zenmero.leque.common.libraly.http.callback.ApiCallback;
import com.zenmero.leque.common.libraly.http.exception.ApiException;
import com.zenmero.leque.common.libraly.utils.ui.ActivityUtils;
import com.zenmero.leque.common.util.ContextUtil;
import com.zenmero.leque.common.util.ToastUtil;
import com.zenmero.leque.common.views.dialog.LoadingDialog;
import com.zenmero.leque.setting.activity.LoginActivity;

public class LoadingObserver<T> extends ApiObserver<T> {

    /**
     * Null when no dialog was created, and also after the dialog has been dismissed or dropped.
     */
    LoadingDialog loadingDialog = null;

    /** ApiCallback cannot be null*/
    ApiCallback<T> callback;

    /** Response Body*/
    T data;

    public LoadingObserver(ApiCallback<T> callback) {
        if (callback == null) {
            throw new NullPointerException("this callback is null!");
        }
        this.callback = callback;
        // A dialog is made only when the callback asks for loading. It uses the callback's
        // context, else the top activity, and stays null if neither exists.
        if (loadingDialog == null && this.callback.isShowLoading()) {
            if (callback.getContext() != null) {
                loadingDialog = new LoadingDialog(callback.getContext());
                loadingDialog.setMessage(ContextUtil.getString(R.string.loading_text));
            } else {
                if (BaseApplication.getTopActivityRef() != null) {
                    loadingDialog = new LoadingDialog(BaseApplication.getTopActivityRef().get());
                    loadingDialog.setMessage(ContextUtil.getString(R.string.loading_text));
                }
            }
        }
    }

    @Override
    public void handleApiError(ApiException e) {
        dismissLoading();
        if (e == null) {
            // A null error still reaches onFailure, with code -1.
            callback.onFailure(-1, "This ApiException is Null.");
        } else if (e.getCode() == 4) {
            ToastUtil.show(R.string.response_out_status);
            if(BaseApplication.getTopActivity() != null){
                ActivityUtils.startActivity(BaseApplication.getTopActivity(), LoginActivity.class,
                        true);
            }

        } else if (e.getCode() != 4){
            callback.onFailure(e.getCode(), e.getMessage());
        }
    }

    @Override
    public void onNext(T body) {
        dismissLoading();
        data = body;
        callback.onSuccess(data);
    }

    @Override
    public void onComplete() {
        dismissLoading();
    }

    private void dismissLoading() {
        if (callback.getContext() != null) {
            // If the callback's activity is destroyed or finishing, the reference is only cleared,
            // instead of dismissing a window that is going away.
            if (!callback.getContext().isDestroyed() && !callback.getContext().isFinishing()) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                    // Clearing the field makes later calls do nothing, such as onComplete after
                    // onNext.
                    loadingDialog = null;
                }
            } else {
                loadingDialog = null;
            }
        } else {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }
    }
}
