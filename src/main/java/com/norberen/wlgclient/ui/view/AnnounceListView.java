package com.norberen.wlgclient.ui.view;

import com.norberen.wlgclient.base.BaseView;
import com.norberen.wlgclient.bean.AnnounceListBean;
import com.norberen.wlgclient.bean.HttpResult;

/**
 * Success and failure both receive the same typed HttpResult.
 */
public interface AnnounceListView extends BaseView {
    void onAnnounceListLoaded(HttpResult<AnnounceListBean> result);

    void onAnnounceListFailed(HttpResult<AnnounceListBean> result);
}
