package com.norberen.wlgclient.presenter;

import com.norberen.wlgclient.base.Presenter;

/**
 * Review contract. Submit and load both take an order id and the review content.
 */
public interface ReviewPresenter extends Presenter {

    void submitReview(String orderId, String reviewContent);

    void loadReviews(String orderId, String reviewContent);
}
