package com.norberen.wlgclient.ui.view;

import com.norberen.wlgclient.base.BaseView;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.bean.UserInfoBean;

/**
 * An update's result arrives as an untyped HttpResult, separate from the loaded result.
 */
public interface UserInfoView extends BaseView {

    void onUserInfoLoaded(HttpResult<UserInfoBean> result);

    void onUserInfoUpdated(HttpResult httpResult);
}
