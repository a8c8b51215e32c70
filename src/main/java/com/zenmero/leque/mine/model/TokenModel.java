package com.zenmero.leque.mine.model;

import java.io.Serializable;

/**
 * 只带token的请求信息数据
 */
public class TokenModel implements Serializable {

    private String token;

    public TokenModel(String token) {
        this.token = token;
    }
}
