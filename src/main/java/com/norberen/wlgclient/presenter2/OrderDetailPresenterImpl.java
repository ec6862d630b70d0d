/*
 * Fetches one order's detail and passes the HttpResult to an OrderDetailView, hiding the loading
 * indicator on every outcome.
 */
package com.norberen.wlgclient.presenter2;

import android.content.Context;

import com.norberen.wlgclient.api.UserService;
import com.norberen.wlgclient.base.BasePresenter;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.bean.OrderDetailBean;
import com.norberen.wlgclient.data.ApiClient;
import com.norberen.wlgclient.presenter.OrderDetailPresenter;
import com.norberen.wlgclient.ui.view.OrderDetailView;
import com.norberen.wlgclient.utils.PrefsUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Loads an order's detail through getCkwlPage with the token, address id and order id, showing
 * a loading indicator meanwhile.
 */
public class OrderDetailPresenterImpl extends BasePresenter implements OrderDetailPresenter {

    private OrderDetailView view;
    private Context context;

    /**
     * Takes the view first and the context second, the reverse of the other presenters in this
     * package.
     */
    public OrderDetailPresenterImpl(OrderDetailView view,Context context) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void loadOrderDetail(String addressId, String postId) {
        // The ids are passed as strings, exactly as given, after the stored token; nothing here
        // checks them for null or empty.
        addSubscription(ApiClient.getInstance().useOffline().create(UserService.class)
                .getCkwlPage(PrefsUtils.getUserToken(context),addressId,postId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    // The main-thread subscribeOn below this doOnSubscribe makes showLoading run
                    // on the UI thread, while the io one above it runs the request.
                    @Override
                     public void call() {
                         view.showLoading();
                     }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<HttpResult<OrderDetailBean>>() {
            @Override
            public void onCompleted() {
                view.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoading();
                view.showError(e.getMessage());
            }

            @Override
            public void onNext(HttpResult<OrderDetailBean> result) {
                // onCompleted also hides the indicator, so a successful load calls hideLoading
                // twice.
                view.hideLoading();
                view.onOrderDetailLoaded(result);
            }
        }));
    }
}
