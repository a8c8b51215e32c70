/*
 * Groups course entries under one course_type and title; the list holds
 * RpsMineTeachCourseItemModel items.
 */
package com.zenmero.leque.mine.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * 我教授的课程（course_type）
 */
public class RpsMineTeachCourseModel implements Serializable {

    private int course_type;
    private String title;
    /**
     * Null until setList is called, so callers iterating getList must handle null as well as an
     * empty list; the getter returns the stored list itself, not a copy.
     */
    private List<RpsMineTeachCourseItemModel> list;

    public int getCourse_type() {
        return course_type;
    }

    public RpsMineTeachCourseModel setCourse_type(int course_type) {
        this.course_type = course_type;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public RpsMineTeachCourseModel setTitle(String title) {
        this.title = title;
        return this;
    }

    public List<RpsMineTeachCourseItemModel> getList() {
        return list;
    }

    public RpsMineTeachCourseModel setList(List<RpsMineTeachCourseItemModel> list) {
        this.list = list;
        return this;
    }
}
