/*
 * Carries a message string and a token string; both are null until set, and each setter returns
 * this so calls can be chained.
 */
package com.zenmero.leque.mine.model;

import java.io.Serializable;

/**
 * 包含msg和token
 */
public class MsgAndTokenModel implements Serializable {
    private String msg;
    private String token;

    public String getMsg() {
        return msg;
    }

    public MsgAndTokenModel setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public String getToken() {
        return token;
    }

    public MsgAndTokenModel setToken(String token) {
        this.token = token;
        return this;
    }
}
