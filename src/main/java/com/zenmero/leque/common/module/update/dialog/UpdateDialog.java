/*
 * Builds one update prompt from the dialog_update layout: the version, size and description lines
 * appear only when given, the two buttons take the supplied texts, and the type decides whether
 * the dialog can be escaped. The confirm action is attached later through setOnConfirmListener.
 */
package com.zenmero.leque.common.module.update.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.zenmero.leque.R;
import com.zenmero.leque.base.BaseApplication;

/**
 * The update dialogs of UpdateHelper. type: 0 optional update, 1 forced update, 2 continue the
 * download (optional), 3 continue the download (forced), 4 reinstall after a forced download.
 * The cancel button closes the dialog for the optional types and exits the app for the others,
 * which cannot be dismissed with back either.
 */
public class UpdateDialog extends Dialog {

    private Button confirmButton;

    public UpdateDialog(Context context, String confirmText, String cancelText, int type) {
        // Size, description and version are null here, so those three lines are hidden and only
        // the buttons remain.
        this(context, null, null, null, confirmText, cancelText, type);
    }

    public UpdateDialog(Context context, String size, String description, String version, String confirmText, String cancelText, int type) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The content must be set before any findViewById below, which would otherwise find
        // nothing.
        setContentView(R.layout.dialog_update);
        // e.g. version "1.2.0" is shown as "V1.2.0".
        setText(R.id.tv_update_version, version == null ? null : "V" + version);
        setText(R.id.tv_update_size, size);
        setText(R.id.tv_update_description, description);
        confirmButton = findViewById(R.id.btn_update_confirm);
        confirmButton.setText(confirmText);
        Button cancelButton = findViewById(R.id.btn_update_cancel);
        cancelButton.setText(cancelText);

        // Every type other than 0 and 2, including unknown numbers, counts as forced.
        final boolean optional = type == 0 || type == 2;
        // Not cancelable means back presses and outside touches leave a forced dialog open.
        setCancelable(optional);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (!optional) {
                    BaseApplication.getInstance().finishAllActivities(0);
                }
            }
        });
    }

    /**
     * Lines without text are hidden.
     */
    private void setText(int id, String text) {
        TextView view = findViewById(id);
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /**
     * The listener does not dismiss the dialog by itself.
     */
    public void setOnConfirmListener(View.OnClickListener listener) {
        confirmButton.setOnClickListener(listener);
    }
}
