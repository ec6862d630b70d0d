package com.norberen.wlgclient.ui.view;

import com.norberen.wlgclient.base.BaseView;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.bean.OrderListBean;

/**
 * Receipt and share-skip results carry the position of the affected order.
 */
public interface OrderListView extends BaseView {

    void onOrderListLoaded(HttpResult<OrderListBean> result);

    void onReceiptConfirmed(HttpResult httpResult, int position);

    void onOrderListAppended(HttpResult<OrderListBean> result);

    void onShareSkipped(HttpResult httpResult, int position);

}
