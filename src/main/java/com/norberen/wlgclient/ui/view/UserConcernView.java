/*
 * The first page and each appended page both arrive as an HttpResult of UserConcern, through
 * separate callbacks.
 */
package com.norberen.wlgclient.ui.view;

import com.norberen.wlgclient.base.BaseView;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.bean.UserConcern;

public interface UserConcernView extends BaseView {

    void onConcernLoaded(HttpResult<UserConcern> result);

    void onConcernAppended(HttpResult<UserConcern> result);

}
