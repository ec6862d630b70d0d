package com.norberen.wlgclient.ui.view;

import com.norberen.wlgclient.base.BaseView;
import com.norberen.wlgclient.bean.CartBean;
import com.norberen.wlgclient.bean.HttpResult;

import java.util.List;

/**
 * The cart payload is a list; deleting and settling report untyped.
 */
public interface CartView extends BaseView {

    void onCartLoaded(HttpResult<List<CartBean>> result);

    void onCartUpdated(HttpResult result);

    void onCartSettled(HttpResult result);

}
