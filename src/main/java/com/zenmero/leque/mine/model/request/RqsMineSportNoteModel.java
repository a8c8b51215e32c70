/*
 * Paged request for sport records: a token plus page number and size, fixed at construction since
 * there are no getters or setters.
 */
package com.zenmero.leque.mine.model.request;

import java.io.Serializable;

/**
 * 我的===> 运动记录==》请求实体
 */
public class RqsMineSportNoteModel implements Serializable {
    private String token;
    private int page_number;
    private int page_size;

    public RqsMineSportNoteModel(String token, int page_number, int page_size) {
        this.token = token;
        this.page_number = page_number;
        this.page_size = page_size;
    }
}
