/*
 * The user arrives wrapped in an HttpResult through one callback and as a bare LoginUserBean
 * through onLoginUserSaved.
 */
package com.norberen.wlgclient.ui.view;

import com.norberen.wlgclient.base.BaseView;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.bean.LoginUserBean;

public interface LoginUserView extends BaseView {
    void onLoginUserResult(HttpResult<LoginUserBean> result);

    void onLoginUserSaved(LoginUserBean result);
}
