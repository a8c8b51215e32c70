/*
 * Loads the coach's profile and logs the coach out for a MineInfoListener view. Both requests hand
 * the calling Activity and true to ApiCallback, unlike the other presenters here that pass only
 * false; a non-null reply goes to showTrainerInfo or onLogout, and failures toast the server
 * message and log the code.
 */
package com.zenmero.leque.mine.presenter;

import android.app.Activity;

import com.zenmero.leque.base.BaseApplication;
import com.zenmero.leque.base.BasePresenter;
import com.zenmero.leque.common.libraly.params.ApiParamsBuilder;
import com.zenmero.leque.common.libraly.http.HttpManager;
import com.zenmero.leque.common.libraly.http.callback.ApiCallback;
import com.zenmero.leque.common.libraly.utils.log.LogUtils;
import com.zenmero.leque.common.request.ApiBodyRequest;
import com.zenmero.leque.common.util.ToastUtil;
import com.zenmero.leque.mine.callback.MineInfoListener;
import com.zenmero.leque.mine.model.request.RqsChangePwModel;
import com.zenmero.leque.mine.model.request.RqsTrainerInfoModel;
import com.zenmero.leque.mine.model.MsgModel;
import com.zenmero.leque.mine.model.response.RpsTrainerInfoModel;

public class TrainerPresenter extends BasePresenter<MineInfoListener> {

    /**
     * Sends only the token; the profile arrives as RpsTrainerInfoModel and is handed to the view
     * whole.
     */
    public void loadTrainerInfo(Activity activity) {
        RqsTrainerInfoModel model = new RqsTrainerInfoModel(BaseApplication.token);
        HttpManager.request(new ApiBodyRequest("coach.do?method=trainer_info").setStringBody(ApiParamsBuilder.getInstance().build(model))).subscribe(new ApiCallback<RpsTrainerInfoModel>(activity, true) {

            @Override
            public void onSuccess(RpsTrainerInfoModel model) {
                if (model != null && view != null) {
                    view.showTrainerInfo(model);
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                ToastUtil.show(errorMsg);
                LogUtils.error("request errorCode:" + code + ",errorMsg:" + errorMsg);
            }
        });
    }

    //登出账号
    public void logout(Activity activity) {
        // Logout reuses the password-change request model with both fields empty.
        RqsChangePwModel model = new RqsChangePwModel(BaseApplication.token, "", "");
        // The logout request uses the same token-based body as the other requests, posted with
        // method logout.
        HttpManager.request(new ApiBodyRequest("coach.do?method=logout").setStringBody(ApiParamsBuilder.getInstance().build(model))).subscribe(new ApiCallback<MsgModel>(activity, true) {

            @Override
            public void onSuccess(MsgModel model) {
                if (model != null && view != null) {
                    // onLogout runs only when a reply arrives and the view is set; on error the
                    // view gets no call, so a failed logout shows only the server's toast.
                    view.onLogout(model);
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
