/*
 * Serializable request body of mobile and token, set only by the constructor.
 */
package com.zenmero.leque.setting.model;

import java.io.Serializable;

/**
 * 发送验证码请求体
 */
public class LoginRqModel implements Serializable {
    private String mobile;
    private String token;

    public LoginRqModel(String mobile, String token) {
        this.mobile = mobile;
        this.token = token;
    }
}
