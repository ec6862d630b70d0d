package com.norberen.wlgclient.presenter;

import com.norberen.wlgclient.base.Presenter;

/**
 * Submits payment for an order number using the given bank code.
 */
public interface PaymentPresenter extends Presenter {

    void submitPayment(String bankCode, String orderNo);
}
