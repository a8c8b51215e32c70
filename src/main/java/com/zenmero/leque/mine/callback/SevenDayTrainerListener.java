package com.zenmero.leque.mine.callback;

import com.zenmero.leque.mine.model.response.SevenDayTrainerModel;

import java.util.List;

/**
 * The list arrives together with a position value; clear() is a separate call.
 */
public interface SevenDayTrainerListener {
    void showSevenDayTrainers(List<SevenDayTrainerModel> list,int position);
    void clear();
}
