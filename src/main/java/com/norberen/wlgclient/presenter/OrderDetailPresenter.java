package com.norberen.wlgclient.presenter;

import com.norberen.wlgclient.base.Presenter;

/**
 * Loads the logistics detail of one won order, given its address id and order id.
 */
public interface OrderDetailPresenter extends Presenter {

    void loadOrderDetail(String addressId, String postId);
}
