/*
 * Response wrapper holding a list of MineTeachPlaceModel entries; the list is null until set, and
 * getList hands back the same list object.
 */
package com.zenmero.leque.mine.model.response;

import com.zenmero.leque.mine.model.MineTeachPlaceModel;

import java.io.Serializable;
import java.util.List;

/**
 * 我教授的地点
 */
public class RpsMineTeachPlaceModel implements Serializable {

    private List<MineTeachPlaceModel> list;

    public List<MineTeachPlaceModel> getList() {
        return list;
    }

    public RpsMineTeachPlaceModel setList(List<MineTeachPlaceModel> list) {
        this.list = list;
        return this;
    }
}
