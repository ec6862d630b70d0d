/*
 * Asks UserService whether a user exists for a given phone number and wraps the request in the
 * view's loading indicator. showLoading fires when the subscription starts. On success hideLoading
 * runs before the result reaches onResult; on failure it runs after the message reaches showError.
 */
package com.norberen.wlgclient.presenter2;

import com.norberen.wlgclient.api.UserService;
import com.norberen.wlgclient.base.BasePresenter;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.data.ApiClient;
import com.norberen.wlgclient.presenter.OrderCancelPresenter;
import com.norberen.wlgclient.ui.view.ResultView;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Sends the phone number to checkUserExists, with no user token, and reports the
 * reply through ResultView.
 */
public class ProductPresenter extends BasePresenter implements OrderCancelPresenter {

    private ResultView view;

    public ProductPresenter(ResultView view) {
        this.view = view;
    }

    @Override
    public void checkUserExists(String phone) {
        // The later subscribeOn(mainThread) makes the doOnSubscribe showLoading run on the UI
        // thread. The earlier subscribeOn(io) keeps the request itself on a background thread.
        Subscription subscription = ApiClient.getInstance().create(UserService.class)
                .checkUserExists(phone)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(() -> view.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult>() {
                    @Override
                    public void onNext(HttpResult result) {
                        handleCancel(result);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError(e.getMessage());
                        view.hideLoading();
                    }

                    public void handleCancel(HttpResult result) {
                        view.hideLoading();
                        // The result is passed on whatever its code, so the view decides how the
                        // existing and missing cases are shown.
                        view.onResult(result);
                    }
                });
        addSubscription(subscription);
    }
}
