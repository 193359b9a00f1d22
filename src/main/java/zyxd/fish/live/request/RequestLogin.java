/*
 * Starts a login through LoginPresenter with two null arguments and 0. Its callback's failure and
 * success handlers only call the RequestBack base methods.
 */
package zyxd.fish.live.request;

import zyxd.fish.live.mvp.presenter.LoginPresenter;

/**
 * 需要调用登录
 */
public class RequestLogin {

    public static void init() {
        new LoginPresenter().startLogin(null, null, 0, new RequestBack() {
            @Override
            public void onFail(String errMsg, int suberrCode, int netErrCode) {
                super.onFail(errMsg, suberrCode, netErrCode);

            }

            @Override
            public void onSuccess(Object data, String msg, int suberrCode, int netErrCode) {
                super.onSuccess(data, msg, suberrCode, netErrCode);

            }
        });
    }
}
