package com.zenmero.leque.setting.model;

import java.io.Serializable;

/**
 * 发送验证码返回数据
 */
public class LoginRepModel implements Serializable {
    private String msg;

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "LoginRepModel{msg='" + msg + "'}";
    }
}
