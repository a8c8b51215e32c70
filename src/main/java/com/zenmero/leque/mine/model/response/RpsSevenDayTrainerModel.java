/*
 * Response wrapper whose week_list holds SevenDayTrainerModel entries, each carrying its own list
 * of SevenDayTrainerItemModel slots; week_list stays null until set.
 */
package com.zenmero.leque.mine.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * 开课时间==>七天时间
 */
public class RpsSevenDayTrainerModel implements Serializable {
    private List<SevenDayTrainerModel> week_list;

    public List<SevenDayTrainerModel> getWeek_list() {
        return week_list;
    }

    public RpsSevenDayTrainerModel setWeek_list(List<SevenDayTrainerModel> week_list) {
        this.week_list = week_list;
        return this;
    }
}
