/*
 * Callbacks delivering teaching courses wrapped in MineTeachCourseModel and teaching places as a
 * response model.
 */
package com.zenmero.leque.mine.callback;

import com.zenmero.leque.mine.model.MineTeachCourseModel;
import com.zenmero.leque.mine.model.response.RpsMineTeachPlaceModel;

public interface MineTeachListener {
    void showTeachCourses(MineTeachCourseModel teachCourseModel);

    void showTeachPlaces(RpsMineTeachPlaceModel places);
}
