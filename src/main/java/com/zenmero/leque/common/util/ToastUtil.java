/*
 * Shows toasts through one shared Toast object and moves the call to the main thread when needed.
 */
package com.zenmero.leque.common.util;

import android.content.Context;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenmero.leque.base.BaseApplication;

/**
 * @Description: Toast 工具类
 * <p>避免因为多次创建Toast引起Toast显示时间过长</p>
 */
public class ToastUtil {

    /**
     * Created on the first show and reused after that, so a new message replaces the text on
     * screen.
     */
    private static Toast currentToast = null;

    public static void show(@StringRes int message) {
        show(ContextUtil.getString(message));
    }
    public static void show(String message) {
        // null or empty text shows nothing.
        if (!TextUtils.isEmpty(message)) {
            show(BaseApplication.getInstance(), message, Toast.LENGTH_SHORT);
        }
    }
    public static void show(final Context context, final String message, final int duration) {
        // Toasts are built and shown on the main thread; other threads post the work to the main
        // handler.
        if (ContextUtil.isMainThread()) {
            showToast(context, message, duration);
        } else {
            ContextUtil.post(new Runnable() {
                @Override
                public void run() {
                    showToast(context, message, duration);
                }
            });
        }
    }
    private static void showToast(Context context, String message, int duration) {
        // The first call's context and duration stay with the shared toast; later calls change
        // only the text.
        if (currentToast == null) {
            currentToast = Toast.makeText(context, message, duration);
        } else {
            currentToast.setText(message);
        }
        currentToast.show();
    }
}
