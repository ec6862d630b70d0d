package com.norberen.wlgclient.presenter;

import com.norberen.wlgclient.base.Presenter;

/**
 * Coupon list contract with an initial load and a load-more step.
 */
public interface CouponPresenter extends Presenter {

    void loadCoupons();

    void loadMoreCoupons();
}
