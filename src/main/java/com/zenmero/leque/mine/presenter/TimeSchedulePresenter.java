/*
 * Fetches the coach's weekly schedule and opens new course time slots for a
 * SevenDayTrainerListener view. loadTimeSchedule sends the token and returns the reply's week list
 * together with the caller's select value; openCourseTime sends start and end strings and, on
 * success, calls the view's refresh, which in MineTeachTimeActivity reloads the schedule.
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
import com.zenmero.leque.mine.callback.SevenDayTrainerListener;
import com.zenmero.leque.mine.model.MsgModel;
import com.zenmero.leque.mine.model.request.RqsOpenCourseTimeModel;
import com.zenmero.leque.mine.model.request.RqsSevenDayTrainerModel;
import com.zenmero.leque.mine.model.response.RpsSevenDayTrainerModel;

public class TimeSchedulePresenter extends BasePresenter<SevenDayTrainerListener> {

   /**
    * select is not sent; the callback captures it and passes it back unchanged, e.g. 0 from the
    * first load and 3 from refresh, so the view can tell them apart.
    */
   public void loadTimeSchedule(int select) {
      RqsSevenDayTrainerModel model = new RqsSevenDayTrainerModel(BaseApplication.token);
      HttpManager.request(new ApiBodyRequest("coach.do?method=time_schedule").setStringBody(ApiParamsBuilder.getInstance().build(model))).subscribe(new ApiCallback<RpsSevenDayTrainerModel>(false) {

         @Override
         public void onSuccess(RpsSevenDayTrainerModel model) {
            if (model != null && view != null) {
               view.showSevenDayTrainers(model.getWeek_list(),select);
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
    * start and end are sent exactly as given, in the date plus HH:mm:00 form the activity builds;
    * no check is made here.
    */
   public void openCourseTime(String start, String end){
      RqsOpenCourseTimeModel model = new RqsOpenCourseTimeModel(BaseApplication.token,start,end);
      HttpManager.request(new ApiBodyRequest("coach.do?method=open_course_time").setStringBody(ApiParamsBuilder.getInstance().build(model))).subscribe(new ApiCallback<MsgModel>(false) {

         @Override
         public void onSuccess(MsgModel model) {
            if (model != null && view != null) {
               // refresh runs before the toast and only on success, so a failed open leaves the
               // list as it was.
               view.refresh();
               ToastUtil.show(model.getMsg());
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
