package com.zenmero.leque.mine.callback;

import com.zenmero.leque.mine.model.response.SevenDayTrainerModel;

import java.util.List;

/**
 * The list arrives together with a select value; refresh() asks for it again.
 */
public interface SevenDayTrainerListener {
    void showSevenDayTrainers(List<SevenDayTrainerModel> list,int select);
    void refresh();
}
