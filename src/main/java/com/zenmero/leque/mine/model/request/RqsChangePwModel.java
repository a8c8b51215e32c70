/*
 * Request body for a password change that bundles a token with the old and new password strings;
 * the constructor sets all three, and chaining setters can replace them.
 */
package com.zenmero.leque.mine.model.request;

import java.io.Serializable;

/**
 * 修改密码请求体
 */
public class RqsChangePwModel implements Serializable {

    private String token;
    private String old_pwd;
    private String new_pwd;

    /**
     * Arguments come in the order token, old, new; swapping the two password arguments still
     * compiles but stores them reversed.
     */
    public RqsChangePwModel(String token, String old_pwd, String new_pwd) {
        this.token = token;
        this.old_pwd = old_pwd;
        this.new_pwd = new_pwd;
    }

    public String getToken() {
        return token;
    }

    public RqsChangePwModel setToken(String token) {
        this.token = token;
        return this;
    }

    public String getOld_pwd() {
        return old_pwd;
    }

    public RqsChangePwModel setOld_pwd(String old_pwd) {
        this.old_pwd = old_pwd;
        return this;
    }

    public String getNew_pwd() {
        return new_pwd;
    }

    public RqsChangePwModel setNew_pwd(String new_pwd) {
        this.new_pwd = new_pwd;
        return this;
    }
}
