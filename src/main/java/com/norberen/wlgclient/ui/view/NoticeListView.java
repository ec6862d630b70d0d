/*
 * Callback contract that delivers the notices as a list of NoticeBean inside a single HttpResult.
 */
package com.norberen.wlgclient.ui.view;

import com.norberen.wlgclient.base.BaseView;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.bean.NoticeBean;

import java.util.List;

public interface NoticeListView extends BaseView {
    void onNoticeListLoaded(HttpResult<List<NoticeBean>> result);
}
