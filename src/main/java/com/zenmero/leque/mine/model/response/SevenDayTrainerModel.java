/*
 * One entry of RpsSevenDayTrainerModel's week_list: a title, a long time, a date string and a list
 * of SevenDayTrainerItemModel slots. It implements BaseItemEntity with a fixed item type, and
 * toString nests each slot's own toString, printing null when no list is set.
 */
package com.zenmero.leque.mine.model.response;

import com.zenmero.leque.common.views.baseadapter.entity.BaseItemEntity;

import java.util.List;

public class SevenDayTrainerModel   implements BaseItemEntity {
    private String title;
    private long time;
    private String date;
    private List<SevenDayTrainerItemModel> list;

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public SevenDayTrainerModel setDate(String date) {
        this.date = date;
        return this;
    }

    public SevenDayTrainerModel setTitle(String title) {
        this.title = title;
        return this;
    }

    public long getTime() {
        return time;
    }

    public SevenDayTrainerModel setTime(long time) {
        this.time = time;
        return this;
    }

    public List<SevenDayTrainerItemModel> getList() {
        return list;
    }

    public SevenDayTrainerModel setList(List<SevenDayTrainerItemModel> list) {
        this.list = list;
        return this;
    }

    /**
     * Always returns 1 whatever the fields hold, so an adapter that branches on item type treats
     * every instance alike; MineTeachTimeModel instead returns its stored type.
     */
    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public String toString() {
        return "SevenDayTrainerModel{" +
                "title='" + title + '\'' +
                ", time=" + time +
                ", date='" + date + '\'' +
                ", list=" + list +
                '}';
    }
}
