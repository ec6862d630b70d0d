package com.norberen.wlgclient.ui.view;

import com.norberen.wlgclient.base.BaseView;
import com.norberen.wlgclient.bean.AddCartResultBean;
import com.norberen.wlgclient.bean.GoodsDetailBean;
import com.norberen.wlgclient.bean.HttpResult;

/**
 * The follow result arrives as a bare int state. The settle result is an untyped HttpResult.
 */
public interface GoodsDetailView extends BaseView {

    void onAddCartResult(HttpResult<AddCartResultBean> result);

    void onFocusResult(int state);

    void onSettleResult(HttpResult httpResult);

    void onGoodsDetailLoaded(HttpResult<GoodsDetailBean> result);

}
