/*
 * Wraps the list of teaching course responses that MineTeachListener.showTeachCourses delivers;
 * the list is null until setList is called.
 */
package com.zenmero.leque.mine.model;

import com.zenmero.leque.mine.model.response.RpsMineTeachCourseModel;

import java.io.Serializable;
import java.util.List;

public class MineTeachCourseModel implements Serializable {
    private List<RpsMineTeachCourseModel> list;

    public List<RpsMineTeachCourseModel> getList() {
        return list;
    }

    public MineTeachCourseModel setList(List<RpsMineTeachCourseModel> list) {
        this.list = list;
        return this;
    }
}
