package com.norberen.wlgclient.presenter;

import com.norberen.wlgclient.base.Presenter;

/**
 * Refund list contract with an initial load and a load-more step.
 */
public interface RefundPresenter extends Presenter {

    void loadRefunds();

    void loadMoreRefunds();
}
