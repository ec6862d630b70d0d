/*
 * The code request returns a bare AuthCodeBean, login returns an HttpResult of LoginUserBean, and
 * showLoginError takes no arguments at all.
 */
package com.norberen.wlgclient.ui.view;

import com.norberen.wlgclient.base.BaseView;
import com.norberen.wlgclient.bean.AuthCodeBean;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.bean.LoginUserBean;

public interface AuthCodeLoginView extends BaseView {
    void onAuthCodeReceived(AuthCodeBean codeResult);

    void onLoginFinished(HttpResult<LoginUserBean> result);

    void showLoginError();
}
