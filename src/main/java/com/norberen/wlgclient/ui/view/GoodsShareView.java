package com.norberen.wlgclient.ui.view;

import com.norberen.wlgclient.base.BaseView;
import com.norberen.wlgclient.bean.GoodsShareBean;
import com.norberen.wlgclient.bean.HttpResult;

/**
 * The first page and the appended pages both receive the same typed HttpResult.
 */
public interface GoodsShareView extends BaseView {
    void onGoodsShareLoaded(HttpResult<GoodsShareBean> result);

    void onGoodsShareAppended(HttpResult<GoodsShareBean> result);
}
