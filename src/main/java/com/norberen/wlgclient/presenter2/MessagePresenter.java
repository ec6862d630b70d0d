/*
 * Saves the user's Alipay account and acknowledges through ResultAckView. updateAlipayAccount
 * sends the token from PrefsUtils with the given account through UserService, shows the loading
 * indicator on the main thread when it subscribes, and hides it in onNext or onError before
 * handing on the result or the error message.
 */
package com.norberen.wlgclient.presenter2;

import android.content.Context;

import com.norberen.wlgclient.api.UserService;
import com.norberen.wlgclient.base.BasePresenter;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.data.ApiClient;
import com.norberen.wlgclient.presenter.VerifyCodePresenter;
import com.norberen.wlgclient.ui.view.ResultAckView;
import com.norberen.wlgclient.utils.PrefsUtils;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 功能描述: 支付宝账号
 */
public class MessagePresenter extends BasePresenter implements VerifyCodePresenter {

    private Context context;
    private ResultAckView view;

    public MessagePresenter(Context context, ResultAckView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Saves the given Alipay account for the stored token; the raw HttpResult goes to onAckResult.
     */
    @Override
    public void updateAlipayAccount(String account) {
        // The account string goes to the server as given; nothing here checks it for being empty
        // or for its format.
        Subscription subscription = ApiClient.getInstance().useOffline().create(UserService.class)
                .updateAlipayAccount(PrefsUtils.getUserToken(context), account)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Runs on the main thread thanks to the later subscribeOn(mainThread),
                        // while the network call stays on io.
                        view.showLoading();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult>() {
                    @Override
                    public void onNext(HttpResult result) {
                        view.hideLoading();
                        // The answer is passed on whatever its code, so the view must check it for
                        // success.
                        view.onAckResult(result);
                    }

                    // Nothing to do here: onNext or onError has already hidden the loading
                    // indicator.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        view.showError(e.getMessage());
                    }
                });
        addSubscription(subscription);
    }
}
