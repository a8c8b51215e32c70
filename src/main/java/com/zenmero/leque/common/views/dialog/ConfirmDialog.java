/*
 * Title-less dialog built from dialog_confirm, holding a message and two buttons whose labels and
 * click handlers are set after construction. Each setter may be called again, and the last
 * listener set wins.
 */
package com.zenmero.leque.common.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zenmero.leque.R;

/**
 * A message with a cancel and a confirm button. The buttons only call their listeners, which
 * dismiss the dialog themselves.
 */
public class ConfirmDialog extends Dialog {

    private final TextView messageView;
    private final TextView confirmButton;
    private final TextView cancelButton;

    public ConfirmDialog(Context context) {
        super(context);
        // Window features must be requested before setContentView, otherwise Dialog throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm);
        // These three views come from dialog_confirm; the constructor finds them once and every
        // setter works on them.
        messageView = findViewById(R.id.tv_confirm_message);
        confirmButton = findViewById(R.id.tv_confirm_sure);
        cancelButton = findViewById(R.id.tv_confirm_cancel);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    /**
     * An empty text keeps the button's default label.
     */
    public void setConfirmButton(String text, final OnConfirmListener listener) {
        if (!TextUtils.isEmpty(text)) {
            confirmButton.setText(text);
        }
        // Replaces any earlier listener on the button; the listener is captured, so the latest
        // call wins.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm();
            }
        });
    }

    /**
     * An empty text keeps the button's default label.
     */
    public void setCancelButton(String text, final OnCancelListener listener) {
        if (!TextUtils.isEmpty(text)) {
            cancelButton.setText(text);
        }
        // Works like setConfirmButton but for the cancel button; a cancel click does not dismiss
        // the dialog either.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel();
            }
        });
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    public interface OnCancelListener {
        void onCancel();
    }
}
