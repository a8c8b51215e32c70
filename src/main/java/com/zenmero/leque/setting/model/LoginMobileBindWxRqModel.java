/*
 * Carries the unionid, mobile number and code that LoginPresenter.bindWechat passes to
 * ApiParamsBuilder as the body of the wechat_bind_mobile request.
 */
package com.zenmero.leque.setting.model;

import java.io.Serializable;

public class LoginMobileBindWxRqModel implements Serializable {
    private String unionid;
    private String mobile;
    private String code;

    /**
     * All three values are stored as given, with no check for null or empty strings; setters
     * return this so calls can be chained.
     */
    public LoginMobileBindWxRqModel(String unionid, String mobile, String code) {
        this.unionid = unionid;
        this.mobile = mobile;
        this.code = code;
    }

    public String getUnionid() {
        return unionid;
    }

    public LoginMobileBindWxRqModel setUnionid(String unionid) {
        this.unionid = unionid;
        return this;
    }

    public String getMobile() {
        return mobile;
    }

    public LoginMobileBindWxRqModel setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public String getCode() {
        return code;
    }

    public LoginMobileBindWxRqModel setCode(String code) {
        this.code = code;
        return this;
    }
}
