/*
 * Groups a mobile number, code and password into one request object, filled through the
 * constructor and adjustable through setters that return this for chaining.
 */
package com.zenmero.leque.setting.model;

import java.io.Serializable;

public class RegisterRqModel implements Serializable{
    private String mobile;
    private String code;
    /**
     * Stored exactly as passed in; no transformation happens in this class.
     */
    private String pwd;

    public RegisterRqModel(String mobile, String code, String pwd) {
        this.mobile = mobile;
        this.code = code;
        this.pwd = pwd;
    }

    public String getMobile() {
        return mobile;
    }

    public RegisterRqModel setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public String getCode() {
        return code;
    }

    public RegisterRqModel setCode(String code) {
        this.code = code;
        return this;
    }

    public String getPwd() {
        return pwd;
    }

    public RegisterRqModel setPwd(String pwd) {
        this.pwd = pwd;
        return this;
    }
}
