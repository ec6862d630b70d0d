/*
 * Loads the detail of one purchase record, chosen by order number and type, through
 * UserService.getBuyRecordInfo with the token from PrefsUtils. The request is wrapped in the
 * view's loading indicator. showLoading fires at subscription on the main thread, and hideLoading
 * runs before the result or the error message reaches UserRecordDetailView.
 */
package com.norberen.wlgclient.presenter2;

import android.content.Context;

import com.norberen.wlgclient.api.UserService;
import com.norberen.wlgclient.base.BasePresenter;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.bean.UserRecordDetail;
import com.norberen.wlgclient.data.ApiClient;
import com.norberen.wlgclient.presenter.PaymentPresenter;
import com.norberen.wlgclient.ui.view.UserRecordDetailView;
import com.norberen.wlgclient.utils.PrefsUtils;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能描述: 购买记录详情
 */
public class UserRecordDetailPresenter extends BasePresenter implements PaymentPresenter {

    private Context context;
    private UserRecordDetailView view;

    public UserRecordDetailPresenter(Context context, UserRecordDetailView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void loadRecordDetail(String orderNo, String type) {
        // The later subscribeOn(mainThread) decides where doOnSubscribe runs, so showLoading runs
        // on the UI thread. The earlier subscribeOn(io) puts the network call in the background.
        Subscription subscription = ApiClient.getInstance().useOffline().create(UserService.class)
                .getBuyRecordInfo(PrefsUtils.getUserToken(context), orderNo, type)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(() -> view.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult>() {
                    @Override
                    public void onNext(HttpResult result) {
                        // The generic cast is not checked at runtime, so a payload of another
                        // shape would only fail where the view reads it as UserRecordDetail.
                        handleRecordDetail((HttpResult<UserRecordDetail>) result);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        view.showError(e.getMessage());
                    }

                    public void handleRecordDetail(HttpResult<UserRecordDetail> result) {
                        view.hideLoading();
                        view.onRecordDetailLoaded(result);
                    }
                });
        addSubscription(subscription);
    }
}
