package com.norberen.wlgclient.ui.view;

import com.norberen.wlgclient.base.BaseView;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.bean.UserConcern;

/**
 * Loading and changing a concern report through separate callbacks.
 */
public interface UserConcernView extends BaseView {

    void onConcernLoaded(HttpResult<UserConcern> result);

    void onConcernChanged(HttpResult<UserConcern> result);

}
