/*
 * Loads three paged lists of coach records from coach.do: sport records, team course records and
 * personal course records. Each loader wraps the token with pageIndex and pageSize in a
 * RqsMineSportNoteModel, sends it as the string body, and hands a non-null reply to the matching
 * show method of the ActionRecordListener view. Failures toast the server message and log the
 * error code; no view method is called then, so the view keeps whatever it showed before.
 */
package com.zenmero.leque.mine.presenter;

import com.zenmero.leque.base.BaseApplication;
import com.zenmero.leque.base.BasePresenter;
import com.zenmero.leque.common.libraly.params.ApiParamsBuilder;
import com.zenmero.leque.common.libraly.http.HttpManager;
import com.zenmero.leque.common.libraly.http.callback.ApiCallback;
import com.zenmero.leque.common.libraly.utils.log.LogUtils;
import com.zenmero.leque.common.request.ApiBodyRequest;
import com.zenmero.leque.common.util.ToastUtil;
import com.zenmero.leque.mine.callback.ActionRecordListener;
import com.zenmero.leque.mine.model.ActionPersonRecordModel;
import com.zenmero.leque.mine.model.ActionSportRecordModel;
import com.zenmero.leque.mine.model.ActionTeamRecordModel;
import com.zenmero.leque.mine.model.request.RqsMineSportNoteModel;

public class SportRecordPresenter extends BasePresenter<ActionRecordListener> {

    /**
     * pageIndex and pageSize go into the request unchanged; this presenter keeps no paging state
     * between calls.
     */
    public void loadSportRecords(int storeId, int pageIndex, int pageSize) {
        RqsMineSportNoteModel model = new RqsMineSportNoteModel(BaseApplication.token, pageIndex, pageSize);
        HttpManager.request(new ApiBodyRequest("coach.do?method=sport_record").setStringBody(ApiParamsBuilder.getInstance().build(model))).subscribe(new ApiCallback<ActionSportRecordModel>(false) {

            @Override
            public void onSuccess(ActionSportRecordModel model) {
                // The view receives the whole reply model; this presenter does not merge pages
                // with earlier ones.
                if (model != null && view != null) {
                    view.showSportRecords(model);
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                ToastUtil.show(errorMsg);
                LogUtils.error("request errorCode:" + code + ",errorMsg:" + errorMsg);
            }
        });
    }

    /**
     * Same request shape as loadSportRecords, sent with method team_courses_record and answered
     * through showTeamRecords.
     */
    public void loadTeamRecords(int storeId, int pageIndex, int pageSize) {
        RqsMineSportNoteModel model = new RqsMineSportNoteModel(BaseApplication.token, pageIndex, pageSize);
        HttpManager.request(new ApiBodyRequest("coach.do?method=team_courses_record").setStringBody(ApiParamsBuilder.getInstance().build(model))).subscribe(new ApiCallback<ActionTeamRecordModel>(false) {

            @Override
            public void onSuccess(ActionTeamRecordModel model) {
                if (model != null && view != null) {
                    view.showTeamRecords(model);
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                ToastUtil.show(errorMsg);
                LogUtils.error("request errorCode:" + code + ",errorMsg:" + errorMsg);
            }
        });
    }

    /**
     * Same request shape again, sent with method personal_courses_record and answered through
     * showPersonRecords.
     */
    public void loadPersonalRecords(int storeId, int pageIndex, int pageSize) {
        RqsMineSportNoteModel model = new RqsMineSportNoteModel(BaseApplication.token, pageIndex, pageSize);
        HttpManager.request(new ApiBodyRequest("coach.do?method=personal_courses_record").setStringBody(ApiParamsBuilder.getInstance().build(model))).subscribe(new ApiCallback<ActionPersonRecordModel>(false) {

            @Override
            public void onSuccess(ActionPersonRecordModel model) {
                if (model != null && view != null) {
                    view.showPersonRecords(model);
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                ToastUtil.show(errorMsg);
                LogUtils.error("request errorCode:" + code + ",errorMsg:" + errorMsg);
            }
        });
    }
}
