/*
 * Requests the open-door code: builds a request holding only the global token, posts it to the
 * open-door endpoint, and passes a non-null reply to the attached ScanCodeView. The activity goes
 * to the callback's constructor with the flag true. On error it shows a toast and logs, and the
 * view is not told, so the QR image stays empty.
 */
package com.zenmero.leque.distance.presenter;

import android.app.Activity;

import com.zenmero.leque.base.BaseApplication;
import com.zenmero.leque.base.BasePresenter;
import com.zenmero.leque.common.libraly.http.callback.ApiCallback;
import com.zenmero.leque.common.libraly.params.ApiParamsBuilder;
import com.zenmero.leque.common.libraly.http.HttpManager;
import com.zenmero.leque.common.libraly.utils.log.LogUtils;
import com.zenmero.leque.common.request.ApiBodyRequest;
import com.zenmero.leque.common.util.ToastUtil;
import com.zenmero.leque.distance.view.ScanCodeView;
import com.zenmero.leque.distance.model.response.RpsScanCodeModel;
import com.zenmero.leque.mine.model.request.RqsTrainerInfoModel;

public class DistanceScanCodePresenter extends BasePresenter<ScanCodeView> {

    public DistanceScanCodePresenter() {
        super();
    }

    public void requestOpenDoor(Activity activity){
        // The request body carries only the token, wrapped in RqsTrainerInfoModel.
        RqsTrainerInfoModel model = new RqsTrainerInfoModel(BaseApplication.token);

        HttpManager.request(new ApiBodyRequest("coach.do?method=open_door").setStringBody(ApiParamsBuilder.getInstance().build(model))).subscribe(new ApiCallback<RpsScanCodeModel>(activity,true) {
            @Override
            public void onSuccess(RpsScanCodeModel rpsResponse) {
                // A reply is dropped if it is null or the view is null.
                if(rpsResponse!=null && view!=null){
                    view.showScanCode(rpsResponse);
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
