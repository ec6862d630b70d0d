/*
 * Paged records: the first page and each appended page both arrive as an HttpResult of
 * UserRecordBean, through separate callbacks.
 */
package com.norberen.wlgclient.ui.view;

import com.norberen.wlgclient.base.BaseView;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.bean.UserRecordBean;

public interface UserRecordView extends BaseView {
    void onUserRecordLoaded(HttpResult<UserRecordBean> result);

    void onUserRecordAppended(HttpResult<UserRecordBean> result);
}
