/*
 * Callback contract that delivers one order's detail as an OrderDetailBean wrapped in an
 * HttpResult.
 */
package com.norberen.wlgclient.ui.view;

import com.norberen.wlgclient.base.BaseView;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.bean.OrderDetailBean;

public interface OrderDetailView extends BaseView {
    void onOrderDetailLoaded(HttpResult<OrderDetailBean> result);
}
