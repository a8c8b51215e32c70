/*
 * Request body for reset_password: PasswordPresenter.resetPassword fills it with the mobile
 * number, a caller-supplied token and the lowercase MD5 hex of the new password.
 */
package com.zenmero.leque.setting.model;

import java.io.Serializable;

public class ResetPwdReqModel implements Serializable{
    private String mobile;//是	字符	手机号
    private String token;
    /**
     * Expected to arrive already hashed; the class itself does not hash it.
     */
    private String pwd;

    public ResetPwdReqModel(String mobile, String token, String pwd) {
        this.mobile = mobile;
        this.token = token;
        this.pwd = pwd;
    }

    public String getMobile() {
        return mobile;
    }

    public ResetPwdReqModel setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public String getToken() {
        return token;
    }

    public ResetPwdReqModel setToken(String token) {
        this.token = token;
        return this;
    }

    public String getPwd() {
        return pwd;
    }

    public ResetPwdReqModel setPwd(String pwd) {
        this.pwd = pwd;
        return this;
    }
}
