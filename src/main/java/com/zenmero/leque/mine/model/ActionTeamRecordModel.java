/*
 * Holds a page of team course records with page number, page size, total rows and total pages as
 * plain ints. None of the four is derived from another; each holds whatever was set.
 */
package com.zenmero.leque.mine.model;

import java.io.Serializable;
import java.util.List;

public class ActionTeamRecordModel implements Serializable {
    private int page_number;
    private int page_size;
    private int total_rows;
    private int total_pages;
    /**
     * Holds ActionTeamRecordItemModel rows; getList hands back the stored reference, and it is
     * null until setList runs.
     */
    private List<ActionTeamRecordItemModel> list;

    public int getPage_number() {
        return page_number;
    }

    public ActionTeamRecordModel setPage_number(int page_number) {
        this.page_number = page_number;
        return this;
    }

    public int getPage_size() {
        return page_size;
    }

    public ActionTeamRecordModel setPage_size(int page_size) {
        this.page_size = page_size;
        return this;
    }

    public int getTotal_rows() {
        return total_rows;
    }

    public ActionTeamRecordModel setTotal_rows(int total_rows) {
        this.total_rows = total_rows;
        return this;
    }

    public int getTotal_pages() {
        return total_pages;
    }

    public ActionTeamRecordModel setTotal_pages(int total_pages) {
        this.total_pages = total_pages;
        return this;
    }

    public List<ActionTeamRecordItemModel> getList() {
        return list;
    }

    public ActionTeamRecordModel setList(List<ActionTeamRecordItemModel> list) {
        this.list = list;
        return this;
    }
}
