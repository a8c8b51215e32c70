/*
 * Callbacks that each receive one paged record model: team course records, personal course records
 * and sport records.
 */
package com.zenmero.leque.mine.callback;

import com.zenmero.leque.mine.model.ActionPersonRecordModel;
import com.zenmero.leque.mine.model.ActionSportRecordModel;
import com.zenmero.leque.mine.model.ActionTeamRecordModel;

public interface ActionRecordListener {
    void showTeamRecords(ActionTeamRecordModel teamRecords);

    void showPersonRecords(ActionPersonRecordModel personRecords);
    void showSportRecords(ActionSportRecordModel sportRecords);
}
