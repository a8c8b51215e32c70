/*
 * Wraps a list of DistanceLessonModel rows in one Serializable holder. The list is kept by
 * reference and stays null until setList is called.
 */
package com.zenmero.leque.distance.model.response;

import com.zenmero.leque.distance.model.DistanceLessonModel;

import java.io.Serializable;
import java.util.List;

public class RpsDistanceLessonModel implements Serializable {

    private List<DistanceLessonModel> list;

    public List<DistanceLessonModel> getList() {
        return list;
    }

    public RpsDistanceLessonModel setList(List<DistanceLessonModel> list) {
        this.list = list;
        return this;
    }

}
