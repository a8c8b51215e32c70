/*
 * Request body holding only a token, set by the constructor and replaceable with a chaining
 * setter; RqsTrainerInfoModel has the same shape.
 */
package com.zenmero.leque.mine.model.request;

import java.io.Serializable;

/**
 * 开课时间 => 七天请求体数据 token
 */
public class RqsSevenDayTrainerModel implements Serializable {

    private String token;

    public RqsSevenDayTrainerModel(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public RqsSevenDayTrainerModel setToken(String token) {
        this.token = token;
        return this;
    }
}
