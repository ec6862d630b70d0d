package com.norberen.wlgclient.presenter;

import com.norberen.wlgclient.base.Presenter;

/**
 * Share list contract with a refresh step and a load-more step.
 */
public interface CouponPresenter extends Presenter {

    void refreshShares();

    void loadMoreShares();
}
