/*
 * Presenter for the coach's teaching screen, forwarding each server reply to a MineTeachListener
 * view. Both loaders post to coach.do with a different method parameter, hand a non-null reply to
 * showTeachCourses or showTeachPlaces, and on failure show the server's message and log the code.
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
import com.zenmero.leque.mine.callback.MineTeachListener;
import com.zenmero.leque.mine.model.MineTeachCourseModel;
import com.zenmero.leque.mine.model.request.RqsTrainerInfoModel;
import com.zenmero.leque.mine.model.response.RpsMineTeachPlaceModel;

/**
 * Loads the courses a coach teaches and the stores the coach serves. Both requests carry only a
 * RqsTrainerInfoModel built from the login token.
 */
public class CoursePresenter extends BasePresenter<MineTeachListener> {

    //加载教授课程
    public void loadMyCourses(int storeId) {
        // The token is read at call time, so the request carries whatever BaseApplication.token
        // holds at that moment.
        RqsTrainerInfoModel model = new RqsTrainerInfoModel(BaseApplication.token);
        // ApiParamsBuilder turns the model into the string body posted to the method named in the
        // path.
        HttpManager.request(new ApiBodyRequest("coach.do?method=my_courses").setStringBody(ApiParamsBuilder.getInstance().build(model))).subscribe(new ApiCallback<MineTeachCourseModel>(false) {

            @Override
            public void onSuccess(MineTeachCourseModel model) {
                // With a null view the reply is dropped without error; nothing is shown to the
                // user in that case.
                if (model != null && view != null) {
                    view.showTeachCourses(model);
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                ToastUtil.show(errorMsg);
                LogUtils.error("request errorCode:" + code + ",errorMsg:" + errorMsg);
            }
        });
    }

    //加载服务门店
    public void loadTeachPlaces(int storeId){
        RqsTrainerInfoModel model = new RqsTrainerInfoModel(BaseApplication.token);
        // Same shape as loadMyCourses; only the method parameter and the reply type differ.
        HttpManager.request(new ApiBodyRequest("coach.do?method=my_service_store").setStringBody(ApiParamsBuilder.getInstance().build(model))).subscribe(new ApiCallback<RpsMineTeachPlaceModel>(false) {

            @Override
            public void onSuccess(RpsMineTeachPlaceModel model) {
                if (model != null && view != null) {
                    view.showTeachPlaces(model);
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
