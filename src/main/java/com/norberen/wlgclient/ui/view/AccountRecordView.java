package com.norberen.wlgclient.ui.view;

import com.norberen.wlgclient.base.BaseView;
import com.norberen.wlgclient.bean.AccountRecordBean;
import com.norberen.wlgclient.bean.HttpResult;

/**
 * Each list's first page and its appended pages arrive on their own callbacks.
 */
public interface AccountRecordView extends BaseView {

    void onRecordsLoaded(HttpResult<AccountRecordBean> result);

    void onRecordsAppended(HttpResult<AccountRecordBean> result);

    void onRecordsByTypeLoaded(HttpResult<AccountRecordBean> result);

    void onRecordsByTypeAppended(HttpResult<AccountRecordBean> result);

}
