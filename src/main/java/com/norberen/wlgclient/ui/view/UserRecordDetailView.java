/*
 * Callback contract that delivers one record's detail as a UserRecordDetail wrapped in an
 * HttpResult.
 */
package com.norberen.wlgclient.ui.view;

import com.norberen.wlgclient.base.BaseView;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.bean.UserRecordDetail;

public interface UserRecordDetailView extends BaseView {
    void onRecordDetailLoaded(HttpResult<UserRecordDetail> result);
}
