/*
 * Callback contract that delivers one notice's detail as a NoticeDetailBean wrapped in an
 * HttpResult.
 */
package com.norberen.wlgclient.ui.view;

import com.norberen.wlgclient.base.BaseView;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.bean.NoticeDetailBean;

public interface NoticeDetailView extends BaseView {
    void onNoticeDetailLoaded(HttpResult<NoticeDetailBean> result);
}
