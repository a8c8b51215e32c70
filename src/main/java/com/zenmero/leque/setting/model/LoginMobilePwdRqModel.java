/*
 * Serializable request body of mobile and pwd, set only by the constructor and with no getters.
 */
package com.zenmero.leque.setting.model;

import java.io.Serializable;

/**
 * 账号密码登录请求体; pwd is the lower-case MD5 hex of the password.
 */
public class LoginMobilePwdRqModel implements Serializable {
    private String mobile;
    private String pwd;

    public LoginMobilePwdRqModel(String mobile, String pwd) {
        this.mobile = mobile;
        this.pwd = pwd;
    }
}
