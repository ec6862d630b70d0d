package com.norberen.wlgclient.presenter;

import com.norberen.wlgclient.base.Presenter;

/**
 * Goods list contract: load a category or a search, page on, read the cache, and add to the cart. Most of
 * these calls pass a category's typeFlag or the search text.
 */
public interface ShopPresenter extends Presenter {

    void loadCategory(String typeFlag);

    void addToCart(String proId, String buyNum, int recordId, String token);

    void loadMoreCategory();

    void loadCachedCategory(String typeFlag);

    void loadMoreSearch();

    void searchGoods(String text);

    void loadCachedSearch(String text);
}
