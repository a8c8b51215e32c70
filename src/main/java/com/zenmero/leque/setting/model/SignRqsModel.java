/*
 * Bundles a token, a numeric store_id and a classroom identifier for one request; values come from
 * the constructor and setters return this for chaining.
 */
package com.zenmero.leque.setting.model;

import java.io.Serializable;

public class SignRqsModel implements Serializable {
    private String token;
    /**
     * store_id is an int while classroom is a String, so the two identifiers travel in different
     * forms.
     */
    private int store_id;
    private String classroom;//教室(公园)ID

    public SignRqsModel(String token, int store_id, String classroom) {
        this.token = token;
        this.store_id = store_id;
        this.classroom = classroom;
    }

    public String getToken() {
        return token;
    }

    public SignRqsModel setToken(String token) {
        this.token = token;
        return this;
    }

    public int getStore_id() {
        return store_id;
    }

    public SignRqsModel setStore_id(int store_id) {
        this.store_id = store_id;
        return this;
    }

    public String getClassroom() {
        return classroom;
    }

    public SignRqsModel setClassroom(String classroom) {
        this.classroom = classroom;
        return this;
    }
}
