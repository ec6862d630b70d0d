package com.norberen.wlgclient.presenter;

import com.norberen.wlgclient.base.Presenter;

/**
 * Loads the cart count; the implementation delivers it as an HttpResult of Integer.
 */
public interface UnreadCountPresenter extends Presenter {

    void loadCartCount();
}
