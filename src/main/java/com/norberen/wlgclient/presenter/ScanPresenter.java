package com.norberen.wlgclient.presenter;

import com.norberen.wlgclient.base.Presenter;

/**
 * Home contract: add goods to the cart, or load the home data or its cache.
 */
public interface ScanPresenter extends Presenter {

    void addToCart(String proId, String buyNum, int recordId, String token);

    void loadHome();

    void loadCachedHome();
}
