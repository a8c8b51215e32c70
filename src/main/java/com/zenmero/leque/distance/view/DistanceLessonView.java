/*
 * Callback that DistanceLessonPresenter uses to hand a day's lesson response to its page.
 */
package com.zenmero.leque.distance.view;

import com.zenmero.leque.distance.model.response.RpsDistanceLessonModel;

public interface DistanceLessonView {

    void showLessons(RpsDistanceLessonModel data);
}
