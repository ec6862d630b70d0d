package com.norberen.wlgclient.ui.view;

import com.norberen.wlgclient.base.BaseView;
import com.norberen.wlgclient.bean.GoodsShareBean;
import com.norberen.wlgclient.bean.HttpResult;

/**
 * Success and failure both receive the same typed HttpResult.
 */
public interface GoodsShareView extends BaseView {
    void onGoodsShareLoaded(HttpResult<GoodsShareBean> result);

    void onGoodsShareFailed(HttpResult<GoodsShareBean> result);
}
