package com.norberen.wlgclient.presenter;

import com.norberen.wlgclient.base.Presenter;

/**
 * Goods detail contract: load the goods, follow it, add it to the cart, or settle it at once.
 */
public interface ChatPresenter extends Presenter {

    void settle(String carts);

    void loadGoodsDetail(String goodsId, String token);

    void addToCart(String proId, String buyNum, int recordId, String token);

    void addFocus(String goodsId, String token);
}
