/*
 * Login contract whose only callback receives the logged-in user as an HttpResult of
 * LoginUserBean.
 */
package com.norberen.wlgclient.ui.view;

import com.norberen.wlgclient.base.BaseView;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.bean.LoginUserBean;

public interface LoginView extends BaseView {
    void onLoginResult(HttpResult<LoginUserBean> result);
}
