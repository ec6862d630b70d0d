package com.norberen.wlgclient.presenter;

import com.norberen.wlgclient.base.Presenter;

/**
 * Goods spec contract. selectGoodsSpec takes the same arguments as loadGoodsSpec, plus an int id.
 */
public interface GoodsSpecPresenter extends Presenter {

    void loadGoodsSpec(String orderNO, String shopId, String type, String price, String num, String state, int confirm);

    void selectGoodsSpec(String orderNo, String shopId, String type, String price, String num, String state, int confirm, int id);
}
