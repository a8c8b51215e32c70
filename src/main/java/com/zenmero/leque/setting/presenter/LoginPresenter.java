/*
 * Drives the login screen's network calls: each public method wraps its arguments in a request
 * model, turns it into a string body with ApiParamsBuilder, posts it through HttpManager to a
 * coach.do method and reports through the attached LoginView. Successful logins and WeChat binding
 * store the returned token both in BaseApplication.token and under the PARAMTER_TOKEN key in
 * SpUtil, keeping the in-memory and persisted copies in step. Every callback checks view for null
 * because the view inherited from BasePresenter may be null when the response arrives.
 */
package com.zenmero.leque.setting.presenter;

import android.text.TextUtils;

import com.zenmero.leque.R;
import com.zenmero.leque.base.BasePresenter;
import com.zenmero.leque.base.BaseApplication;
import com.zenmero.leque.common.request.ApiBodyRequest;
import com.zenmero.leque.common.libraly.params.ApiParamsBuilder;
import com.zenmero.leque.common.libraly.http.HttpManager;
import com.zenmero.leque.common.libraly.http.callback.ApiCallback;
import com.zenmero.leque.common.libraly.utils.log.LogUtils;
import com.zenmero.leque.common.util.ContextUtil;
import com.zenmero.leque.common.util.DigestUtil;
import com.zenmero.leque.common.util.SpUtil;
import com.zenmero.leque.common.util.ToastUtil;
import com.zenmero.leque.setting.model.LoginForgetPwdRqModel;
import com.zenmero.leque.setting.model.LoginMobileBindWxRqModel;
import com.zenmero.leque.setting.model.LoginMobilePwdRqModel;
import com.zenmero.leque.setting.model.LoginMobileRepModel;
import com.zenmero.leque.setting.model.LoginMobileRqModel;
import com.zenmero.leque.mine.model.MsgModel;
import com.zenmero.leque.setting.model.LoginRqModel;
import com.zenmero.leque.setting.view.LoginView;

public class LoginPresenter extends BasePresenter<LoginView> {

    /**
     * Requests a message for the mobile number; the view gets showResult(true) only when the reply
     * has a non-empty msg, and false for a null reply, an empty msg or any error.
     */
    public void sendMessage(String mobile, String token) {
        LoginRqModel model = new LoginRqModel(mobile, token);

        final String url = "coach.do?method=send_message";
        HttpManager.request(new ApiBodyRequest(url).setStringBody(ApiParamsBuilder.getInstance().build(model)))
                .subscribe(new ApiCallback<MsgModel>(false) {
                    @Override
                    public void onSuccess(MsgModel item) {
                        // A null body is reported as failure instead of being ignored.
                        if (item == null) {
                            if (view != null) {
                                view.showResult(false);
                            }
                            return;
                        }

                        LogUtils.info("request onSuccess!" + item);

                        if (view != null) {
                            if (TextUtils.isEmpty(item.getMsg())) {
                                view.showResult(false);
                            } else {
                                view.showResult(true);
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode, final String errorMsg) {
                        // Logging sits inside the view check, so nothing is logged once the view
                        // is null.
                        if (view != null) {
                            view.showResult(false);
                            LogUtils.error("request errorCode:" + errorCode + ",errorMsg:" + errorMsg);
                        }
                    }
                });
    }

    /**
     * Sends the mobile number and code to back_password; a non-empty token in the reply goes to
     * view.showToken, while a null reply or empty token produces no call to the view at all.
     */
    public void forgetPassword(String mobile, String code) {
        LoginMobileRqModel model = new LoginMobileRqModel(mobile, code);

        final String url = "coach.do?method=back_password";
        HttpManager.request(new ApiBodyRequest(url).setStringBody(ApiParamsBuilder.getInstance().build(model)))
                .subscribe(new ApiCallback<LoginForgetPwdRqModel>(false) {
                    @Override
                    public void onSuccess(LoginForgetPwdRqModel item) {
                        if (item != null && !TextUtils.isEmpty(item.getToken()) && view != null) {
                            view.showToken(item.getToken());
                        }
                    }

                    @Override
                    public void onError(int errorCode, final String errorMsg) {
                        // Errors show the server's message as a toast instead of going to the
                        // view.
                        ToastUtil.show(errorMsg);
                        LogUtils.error("request errorCode:" + errorCode + ",errorMsg:" + errorMsg);
                    }
                });
    }

    /**
     * Picks the endpoint by which credential is filled: a code with no password goes to
     * mobile_login, a password with no code goes to account_login with the password sent as
     * lowercase MD5 hex.
     */
    public void login(String mobile, String code, String password) {
        String url = null;
        String body = null;
        // If both or neither of code and password are filled, neither branch runs and url and body
        // stay null when the request is built.
        if (!TextUtils.isEmpty(code) && TextUtils.isEmpty(password)) {
            //mobile_login
            LoginMobileRqModel model = new LoginMobileRqModel(mobile, code);
            url = "coach.do?method=mobile_login";
            body = ApiParamsBuilder.getInstance().build(model);
        } else if (TextUtils.isEmpty(code) && !TextUtils.isEmpty(password)) {
            //account_login
            String pwdMd5 = DigestUtil.md5Hex(password).toLowerCase();
            LoginMobilePwdRqModel model = new LoginMobilePwdRqModel(mobile, pwdMd5);
            url = "coach.do?method=account_login";
            body = ApiParamsBuilder.getInstance().build(model);
        }

        HttpManager.request(new ApiBodyRequest(url).setStringBody(body))
                .subscribe(new ApiCallback<LoginMobileRepModel>() {
                    @Override
                    public void onSuccess(LoginMobileRepModel item) {
                        if (item != null) {
                            LogUtils.info("request onSuccess!");

                            // The field is set before SpUtil.put so the persisted value is the new
                            // token, and the view is told only after both are updated.
                            BaseApplication.token = item.getToken();
                            SpUtil.put("PARAMTER_TOKEN", BaseApplication.token);

                            if (view != null) {
                                view.onLoginSuccess();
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
     * Links the WeChat unionid to a mobile number; on success it stores the returned token exactly
     * as login does and calls onLoginSuccess.
     */
    public void bindWechat(String unionid, String mobile, String code) {
        LoginMobileBindWxRqModel model = new LoginMobileBindWxRqModel(unionid, mobile, code);

        String url = "coach.do?method=wechat_bind_mobile";
        String body = ApiParamsBuilder.getInstance().build(model);
        HttpManager.request(new ApiBodyRequest(url).setStringBody(body))
                .subscribe(new ApiCallback<LoginMobileRepModel>(false) {
                    @Override
                    public void onSuccess(LoginMobileRepModel item) {
                        if (item != null) {
                            LogUtils.info("request onSuccess!");

                            BaseApplication.token = item.getToken();
                            SpUtil.put("PARAMTER_TOKEN", BaseApplication.token);

                            if (view != null) {
                                view.onLoginSuccess();
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode, final String errorMsg) {
                        // Any failure shows the fixed login_fail string rather than the server's
                        // errorMsg, which is only logged.
                        ToastUtil.show(ContextUtil.getString(R.string.login_fail));
                        LogUtils.error("request errorCode:" + errorCode + ",errorMsg:" + errorMsg);
                    }
                });
    }
}
