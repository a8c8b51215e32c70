/*
 * Handles password reset and change: both methods hash plain passwords to lowercase MD5 hex, send
 * them to a coach.do method through HttpManager and report to the attached PasswordView, while
 * errors are shown as a toast of the server message and logged.
 */
package com.zenmero.leque.setting.presenter;

import com.zenmero.leque.base.BasePresenter;
import com.zenmero.leque.base.BaseApplication;
import com.zenmero.leque.common.request.ApiBodyRequest;
import com.zenmero.leque.common.libraly.params.ApiParamsBuilder;
import com.zenmero.leque.common.libraly.http.HttpManager;
import com.zenmero.leque.common.libraly.http.callback.ApiCallback;
import com.zenmero.leque.common.libraly.utils.log.LogUtils;
import com.zenmero.leque.common.util.DigestUtil;
import com.zenmero.leque.common.util.SpUtil;
import com.zenmero.leque.common.util.ToastUtil;
import com.zenmero.leque.mine.model.MsgAndTokenModel;
import com.zenmero.leque.setting.model.LoginMobileRepModel;
import com.zenmero.leque.setting.model.ResetPwdReqModel;
import com.zenmero.leque.mine.model.request.RqsChangePwModel;
import com.zenmero.leque.setting.view.PasswordView;

public class PasswordPresenter extends BasePresenter<PasswordView> {

    /**
     * Resetting uses the caller's token rather than the stored login token; any non-null reply
     * counts as success and its contents are not read.
     */
    public void resetPassword(String mobile, String token, String password) {
        // Hashing happens before the model is built, so the plain password is never placed in
        // ResetPwdReqModel.
        String pwdMd5 = DigestUtil.md5Hex(password).toLowerCase();
        ResetPwdReqModel model = new ResetPwdReqModel(mobile, token, pwdMd5);

        final String url = "coach.do?method=reset_password";
        HttpManager.request(new ApiBodyRequest(url).setStringBody(ApiParamsBuilder.getInstance().build(model)))
                .subscribe(new ApiCallback<LoginMobileRepModel>(true) {
                    @Override
                    public void onSuccess(LoginMobileRepModel item) {
                        if (item != null) {
                            if (view != null) {
                                view.showResetResult(true);
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode, final String errorMsg) {
                        ToastUtil.show(errorMsg);
                        LogUtils.error("request errorCode:" + errorCode + ",errorMsg:" + errorMsg);
                    }
                });
    }

    /**
     * Changing a password authenticates with BaseApplication.token, so it relies on a prior login
     * or bind having set it; old and new passwords are hashed the same way.
     */
    public void editPassword(String password, String newPassword) {
        String pwdMd5 = DigestUtil.md5Hex(password).toLowerCase();
        String newPwdMd5 = DigestUtil.md5Hex(newPassword).toLowerCase();

        RqsChangePwModel model = new RqsChangePwModel(BaseApplication.token, pwdMd5, newPwdMd5);

        final String url = "coach.do?method=edit_password";
        HttpManager.request(new ApiBodyRequest(url).setStringBody(ApiParamsBuilder.getInstance().build(model)))
                .subscribe(new ApiCallback<MsgAndTokenModel>(true) {
                    @Override
                    public void onSuccess(MsgAndTokenModel item) {
                        if (item != null) {
                            // The reply carries a replacement token, which overwrites both the
                            // in-memory and the PARAMTER_TOKEN copy so later calls here send the
                            // new one.
                            BaseApplication.token = item.getToken();
                            SpUtil.put("PARAMTER_TOKEN", BaseApplication.token);

                            if (view != null) {
                                // The server's msg is toasted only while the view is attached,
                                // together with showEditResult(true).
                                view.showEditResult(true);
                                ToastUtil.show(item.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode, final String errorMsg) {
                        ToastUtil.show(errorMsg);
                        LogUtils.error("request errorCode:" + errorCode + ",errorMsg:" + errorMsg);
                    }
                });
    }
}
