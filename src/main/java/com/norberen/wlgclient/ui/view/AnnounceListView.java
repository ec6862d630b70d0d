package com.norberen.wlgclient.ui.view;

import com.norberen.wlgclient.base.BaseView;
import com.norberen.wlgclient.bean.AnnounceListBean;
import com.norberen.wlgclient.bean.HttpResult;

/**
 * The first page and the appended pages both receive the same typed HttpResult.
 */
public interface AnnounceListView extends BaseView {
    void onAnnounceListLoaded(HttpResult<AnnounceListBean> result);

    void onAnnounceListAppended(HttpResult<AnnounceListBean> result);
}
