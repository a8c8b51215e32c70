/*
 * Fetches one day's lessons: builds a request from the global token and the date, posts it to the
 * course schedule endpoint, and hands a non-null reply to the attached view. If the view is null
 * the reply is dropped. On error it only shows a toast and logs, and never calls the view, so the
 * page shows no blank state after a failure.
 */
package com.zenmero.leque.distance.presenter;

import com.zenmero.leque.base.BaseApplication;
import com.zenmero.leque.base.BasePresenter;
import com.zenmero.leque.common.libraly.http.callback.ApiCallback;
import com.zenmero.leque.common.libraly.params.ApiParamsBuilder;
import com.zenmero.leque.common.libraly.http.HttpManager;
import com.zenmero.leque.common.libraly.utils.log.LogUtils;
import com.zenmero.leque.common.request.ApiBodyRequest;
import com.zenmero.leque.common.util.ToastUtil;
import com.zenmero.leque.distance.view.DistanceLessonView;
import com.zenmero.leque.distance.model.request.RqsDistanceLessonModel;
import com.zenmero.leque.distance.model.response.RpsDistanceLessonModel;

public class DistanceLessonPresenter extends BasePresenter<DistanceLessonView> {

    public DistanceLessonPresenter() {
        super();
    }

    public void requestLessons(String startDate){
        // The token is read from BaseApplication at call time, so it must be set before a page
        // requests lessons.
        RqsDistanceLessonModel model = new RqsDistanceLessonModel(BaseApplication.token,startDate);

        HttpManager.request(new ApiBodyRequest("coach.do?method=course_schedule").setStringBody(ApiParamsBuilder.getInstance().build(model))).subscribe(new ApiCallback<RpsDistanceLessonModel>(false) {
            @Override
            public void onSuccess(RpsDistanceLessonModel rpsResponse) {
                // A null response is dropped here, so showLessons is never called with null from
                // this presenter.
                if(rpsResponse!=null && view!=null){
                    view.showLessons(rpsResponse);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtil.show(errorMsg);
                LogUtils.error("request errorCode:" + errorCode + ",errorMsg:" + errorMsg);
            }
        });
    }

}
