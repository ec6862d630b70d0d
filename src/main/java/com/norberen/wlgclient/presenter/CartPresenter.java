package com.norberen.wlgclient.presenter;

import com.norberen.wlgclient.base.Presenter;

/**
 * Cart contract: load the cart, remove an item, or change an item's count or spec.
 */
public interface CartPresenter extends Presenter {

    void removeItem(int goodsId);

    void updateItemCount(int goodsId, int specId);

    void updateItemSpec(int num, int goodsId, int cartId);

    void loadCart();
}
