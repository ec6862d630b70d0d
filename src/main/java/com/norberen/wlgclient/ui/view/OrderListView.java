package com.norberen.wlgclient.ui.view;

import com.norberen.wlgclient.base.BaseView;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.bean.OrderListBean;

/**
 * Item results and item failures carry the position of the affected order.
 */
public interface OrderListView extends BaseView {

    void onOrderListLoaded(HttpResult<OrderListBean> result);

    void onOrderItemResult(HttpResult httpResult, int position);

    void onOrderListAppended(HttpResult<OrderListBean> result);

    void onOrderItemFailed(HttpResult httpResult, int position);

}
