/*
 * ProgressDialog that appears as soon as it is constructed.
 */
package com.zenmero.leque.common.views.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Spinner dialog shown while a request runs. It shows itself when built, since LoadingObserver only
 * builds it, sets the message and dismisses it.
 */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context) {
        super(context);
        // Outside taps don't close it; the back key still cancels, by Dialog's default.
        setCanceledOnTouchOutside(false);
        show();
    }
}
