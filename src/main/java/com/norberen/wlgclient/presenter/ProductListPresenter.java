package com.norberen.wlgclient.presenter;

import com.norberen.wlgclient.base.Presenter;

/**
 * Product list contract with a refresh step and a load-more step.
 */
public interface ProductListPresenter extends Presenter {
    void refreshProducts();

    void loadMoreProducts();
}
