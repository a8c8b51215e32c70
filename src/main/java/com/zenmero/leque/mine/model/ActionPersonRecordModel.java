/*
 * Holds one page of personal course records with its page number, page size, total rows and total
 * pages, all stored as set. Nothing here computes total_pages from total_rows and page_size, so
 * whoever sets them must keep them consistent.
 */
package com.zenmero.leque.mine.model;

import java.io.Serializable;
import java.util.List;

public class ActionPersonRecordModel implements Serializable {
    private int page_number;
    private int page_size;
    private int total_rows;
    private int total_pages;
    /**
     * Null until setList is called; the getter returns the stored list itself, so changes made
     * through it affect this model.
     */
    private List<ActionPersonRecordItemModel> list;

    public int getPage_number() {
        return page_number;
    }

    public ActionPersonRecordModel setPage_number(int page_number) {
        this.page_number = page_number;
        return this;
    }

    public int getPage_size() {
        return page_size;
    }

    public ActionPersonRecordModel setPage_size(int page_size) {
        this.page_size = page_size;
        return this;
    }

    public int getTotal_rows() {
        return total_rows;
    }

    public ActionPersonRecordModel setTotal_rows(int total_rows) {
        this.total_rows = total_rows;
        return this;
    }

    public int getTotal_pages() {
        return total_pages;
    }

    public ActionPersonRecordModel setTotal_pages(int total_pages) {
        this.total_pages = total_pages;
        return this;
    }

    public List<ActionPersonRecordItemModel> getList() {
        return list;
    }

    public ActionPersonRecordModel setList(List<ActionPersonRecordItemModel> list) {
        this.list = list;
        return this;
    }
}
