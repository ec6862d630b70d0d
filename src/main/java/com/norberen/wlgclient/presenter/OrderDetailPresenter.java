package com.norberen.wlgclient.presenter;

import com.norberen.wlgclient.base.Presenter;

/**
 * Loads the detail of one order, given its order number and order type string.
 */
public interface OrderDetailPresenter extends Presenter {

    void loadOrderDetail(String orderNo, String orderType);
}
