package com.norberen.wlgclient.presenter;

import com.norberen.wlgclient.base.Presenter;

/**
 * Cancels the order identified by the given order number string.
 */
public interface OrderCancelPresenter extends Presenter {

    void cancelOrder(String orderNo);
}
