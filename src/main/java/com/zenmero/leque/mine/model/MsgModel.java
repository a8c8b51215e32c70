/*
 * Wraps one message string, null until set; setMsg returns this for chaining.
 */
package com.zenmero.leque.mine.model;

import java.io.Serializable;

/**
 * 返回了一个msg的实体
 */
public class MsgModel implements Serializable {

    private String msg;

    public String getMsg() {
        return msg;
    }

    public MsgModel setMsg(String msg) {
        this.msg = msg;
        return this;
    }
}
