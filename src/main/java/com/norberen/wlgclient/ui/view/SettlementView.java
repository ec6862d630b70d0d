package com.norberen.wlgclient.ui.view;

import com.norberen.wlgclient.base.BaseView;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.bean.LoginUserBean;
import com.norberen.wlgclient.bean.SettlementBean;

/**
 * The login user and the settlement data load through separate callbacks; paying has its own callback.
 */
public interface SettlementView extends BaseView {

    void onLoginUserLoaded(HttpResult<LoginUserBean> result);

    void onSettlementLoaded(HttpResult<SettlementBean> result);

    void onLebiPaid(HttpResult httpResult);
}
