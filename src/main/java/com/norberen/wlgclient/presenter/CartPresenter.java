package com.norberen.wlgclient.presenter;

import com.norberen.wlgclient.base.Presenter;

/**
 * Won orders contract: load the orders of a type and page on, confirm the receipt of one, or skip its share.
 */
public interface CartPresenter extends Presenter {

    void refreshOrders(int type);

    void skipShare(int id, int position);

    void confirmReceipt(int addressId, int id, int position);

    void loadMoreOrders();
}
