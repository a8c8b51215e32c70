/*
 * Request for a version check, carrying the client type, the client's current version and an
 * app_type number, all set at construction and changeable through setters that return this.
 */
package com.zenmero.leque.setting.model;

import java.io.Serializable;

public class RqsCheckVersionModel implements Serializable {
    private String client_type;//客户端类型
    private String client_version;//客户端当前版本
    /**
     * Primitive int, so unlike the two string fields it can never be null.
     */
    private int app_type;

    public RqsCheckVersionModel(String client_type, String client_version, int app_type) {
        this.client_type = client_type;
        this.client_version = client_version;
        this.app_type = app_type;
    }

    public int getApp_type() {
        return app_type;
    }

    public RqsCheckVersionModel setApp_type(int app_type) {
        this.app_type = app_type;
        return this;
    }

    public String getClient_type() {
        return client_type;
    }

    public RqsCheckVersionModel setClient_type(String client_type) {
        this.client_type = client_type;
        return this;
    }

    public String getClient_version() {
        return client_version;
    }

    public RqsCheckVersionModel setClient_version(String client_version) {
        this.client_version = client_version;
        return this;
    }
}
