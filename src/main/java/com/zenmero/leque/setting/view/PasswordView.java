/*
 * Callbacks PasswordPresenter uses to report reset and edit results.
 */
package com.zenmero.leque.setting.view;

public interface PasswordView {
    void showResetResult(boolean isReset);

    void showEditResult(boolean isEdit);
}
