package com.norberen.wlgclient.presenter;

import com.norberen.wlgclient.base.Presenter;

/**
 * Shop contract: loading, following, adding to the cart and product search. Most of these calls
 * pass a phoneNumber string.
 */
public interface ShopPresenter extends Presenter {

    void loadShop(String phoneNumber);

    void addToCart(String phoneNumber, String goodsId, int num, String catalog);

    void loadShopDetails();

    void followShop(String phoneNumber);

    void loadShopProducts();

    void searchShopProducts(String phoneNumber);

    void unfollowShop(String shopId);
}
