/*
 * Request body carrying a single token string, given to the constructor and changeable afterwards
 * through setToken, which returns this.
 */
package com.zenmero.leque.mine.model.request;

import java.io.Serializable;

/**
 * 我的教练信息请求信息数据
 */
public class RqsTrainerInfoModel implements Serializable {

    private String token;

    public String getToken() {
        return token;
    }

    public RqsTrainerInfoModel setToken(String token) {
        this.token = token;
        return this;
    }
    public RqsTrainerInfoModel(String token) {
        this.token = token;
    }
}
