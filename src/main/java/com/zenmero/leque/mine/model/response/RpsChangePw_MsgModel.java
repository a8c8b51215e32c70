package com.zenmero.leque.mine.model.response;

import java.io.Serializable;

/**
 * 返回了一个msg的实体
 */
public class RpsChangePw_MsgModel implements Serializable {

    private String msg;

    public String getMsg() {
        return msg;
    }

    public RpsChangePw_MsgModel setMsg(String msg) {
        this.msg = msg;
        return this;
    }
}
