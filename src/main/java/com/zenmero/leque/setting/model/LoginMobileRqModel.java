/*
 * Serializable request body of mobile and code, set only by the constructor and shared by two
 * requests.
 */
package com.zenmero.leque.setting.model;

import java.io.Serializable;

/**
 * 手机号和验证码请求体 (mobile_login, back_password)
 */
public class LoginMobileRqModel implements Serializable {
    private String mobile;
    private String code;

    public LoginMobileRqModel(String mobile, String code) {
        this.mobile = mobile;
        this.code = code;
    }
}
