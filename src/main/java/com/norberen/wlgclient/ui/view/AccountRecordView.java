package com.norberen.wlgclient.ui.view;

import com.norberen.wlgclient.base.BaseView;
import com.norberen.wlgclient.bean.AccountRecordBean;
import com.norberen.wlgclient.bean.HttpResult;

/**
 * Loaded, appended, refreshed and failed results each arrive on their own callback.
 */
public interface AccountRecordView extends BaseView {

    void onRecordsLoaded(HttpResult<AccountRecordBean> result);

    void onRecordsAppended(HttpResult<AccountRecordBean> result);

    void onRecordsRefreshed(HttpResult<AccountRecordBean> result);

    void onRecordsFailed(HttpResult<AccountRecordBean> result);

}
