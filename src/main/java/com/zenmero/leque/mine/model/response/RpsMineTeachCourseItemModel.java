/*
 * One course entry inside RpsMineTeachCourseModel's list: a long course_id and a course_name. The
 * id is a primitive long, so it reads 0 rather than null when unset; setters chain.
 */
package com.zenmero.leque.mine.model.response;

import java.io.Serializable;

/**
 * 我教授的课程的子实体model
 */
public class RpsMineTeachCourseItemModel implements Serializable {
    private long course_id;
    private String course_name;

    public long getCourse_id() {
        return course_id;
    }

    public RpsMineTeachCourseItemModel setCourse_id(long course_id) {
        this.course_id = course_id;
        return this;
    }

    public String getCourse_name() {
        return course_name;
    }

    public RpsMineTeachCourseItemModel setCourse_name(String course_name) {
        this.course_name = course_name;
        return this;
    }
}
