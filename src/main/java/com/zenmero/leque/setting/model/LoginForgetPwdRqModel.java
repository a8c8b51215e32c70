/*
 * Holds the token from the back_password reply; LoginPresenter.forgetPassword reads it and hands
 * it to the view.
 */
package com.zenmero.leque.setting.model;

import java.io.Serializable;

public class LoginForgetPwdRqModel implements Serializable{
    private String token;

    public LoginForgetPwdRqModel(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public LoginForgetPwdRqModel setToken(String token) {
        this.token = token;
        return this;
    }
}
