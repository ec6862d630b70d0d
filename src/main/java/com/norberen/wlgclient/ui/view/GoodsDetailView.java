package com.norberen.wlgclient.ui.view;

import com.norberen.wlgclient.base.BaseView;
import com.norberen.wlgclient.bean.AddCartResultBean;
import com.norberen.wlgclient.bean.GoodsDetailBean;
import com.norberen.wlgclient.bean.HttpResult;

/**
 * Goods ID changes arrive as a bare int. Action failures are untyped HttpResult.
 */
public interface GoodsDetailView extends BaseView {

    void onAddCartResult(HttpResult<AddCartResultBean> result);

    void onGoodsIdChanged(int goodsId);

    void onGoodsActionFailed(HttpResult httpResult);

    void onGoodsDetailLoaded(HttpResult<GoodsDetailBean> result);

}
