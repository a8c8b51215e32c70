/*
 * Callbacks LoginPresenter uses to report send, token and login results.
 */
package com.zenmero.leque.setting.view;

public interface LoginView {
    void showResult(boolean isSend);

    void showToken(String token);

    void onLoginSuccess();
}
