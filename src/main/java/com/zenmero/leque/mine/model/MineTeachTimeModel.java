/*
 * Holds one row of a typed list: an int type, a name and two integer lists. They are set together
 * by the constructor or one at a time by setters that return this. The type field is also what
 * getItemType reports, so setType changes which item type BaseItemEntity consumers see.
 */
package com.zenmero.leque.mine.model;

import com.zenmero.leque.common.views.baseadapter.entity.BaseItemEntity;

import java.util.List;

/**
 * 我教授的时间实体
 */
public class MineTeachTimeModel implements BaseItemEntity {

    private int type;
    private String name;
    /**
     * Both lists are kept by reference as passed, so later changes to the caller's list show up
     * here and in toString.
     */
    private List<Integer> listInte;
    private List<Integer> listOption;

    @Override
    public String toString() {
        return "MineTeachTimeModel{" +
                "type=" + type +
                ", name='" + name + '\'' +
                ", listInte=" + listInte +
                ", listOption=" + listOption +
                '}';
    }

    public MineTeachTimeModel(int type, String name, List<Integer> listInte, List<Integer> listOption) {
        this.type = type;
        this.name = name;
        this.listInte = listInte;
        this.listOption = listOption;
    }

    public int getType() {
        return type;
    }

    public MineTeachTimeModel setType(int type) {
        this.type = type;
        return this;
    }

    public String getName() {
        return name;
    }

    public MineTeachTimeModel setName(String name) {
        this.name = name;
        return this;
    }

    public List<Integer> getListInte() {
        return listInte;
    }

    public MineTeachTimeModel setListInte(List<Integer> listInte) {
        this.listInte = listInte;
        return this;
    }

    public List<Integer> getListOption() {
        return listOption;
    }

    public MineTeachTimeModel setListOption(List<Integer> listOption) {
        this.listOption = listOption;
        return this;
    }

    /**
     * Returns the stored type rather than a constant, unlike SevenDayTrainerModel.
     */
    @Override
    public int getItemType() {
        return type;
    }
}
