package com.zenmero.leque.setting.model;

import java.io.Serializable;

public class DataResponModel implements Serializable {
    private String token;
    private long expire_time;

    public DataResponModel(String token, long expire_time) {
        this.token = token;
        this.expire_time = expire_time;
    }

    public String getToken() {
        return token;
    }

    public DataResponModel setToken(String token) {
        this.token = token;
        return this;
    }

    public long getExpire_time() {
        return expire_time;
    }

    public DataResponModel setExpire_time(long expire_time) {
        this.expire_time = expire_time;
        return this;
    }

    @Override
    public String toString() {
        return "LoginMobileRepModel{" +
                "token='" + token + '\'' +
                ", expire_time=" + expire_time +
                '}';
    }
}
