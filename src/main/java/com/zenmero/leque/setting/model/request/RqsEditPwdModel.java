package com.zenmero.leque.setting.model.request;

import java.io.Serializable;

/**
 * 修改密码请求体; both passwords are lower-case MD5 hex.
 */
public class RqsEditPwdModel implements Serializable {
    private String token;
    private String old_pwd;
    private String new_pwd;

    public RqsEditPwdModel(String token, String old_pwd, String new_pwd) {
        this.token = token;
        this.old_pwd = old_pwd;
        this.new_pwd = new_pwd;
    }
}
