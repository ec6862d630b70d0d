/*
 * Fetches the withdrawal screen data and submits withdrawals through UserService on the ApiClient
 * from useOffline(), and hands each reply to the WithdrawView. Both calls read the user token from
 * PrefsUtils when they are called. Both run the request on the io scheduler, deliver the reply on
 * the main thread and register the subscription with addSubscription from BasePresenter. Server
 * replies go to the view untouched, whatever their code, and stream errors reach showError with
 * the throwable's message. Only submitting wraps the request in showLoading and hideLoading.
 */
package com.norberen.wlgclient.presenter2;

import android.content.Context;

import com.norberen.wlgclient.api.UserService;
import com.norberen.wlgclient.base.BasePresenter;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.bean.WithdrawInfo;
import com.norberen.wlgclient.data.ApiClient;
import com.norberen.wlgclient.presenter.AddressFormPresenter;
import com.norberen.wlgclient.ui.view.WithdrawView;
import com.norberen.wlgclient.utils.PrefsUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Withdrawal: loadWithdrawInfo loads the balance, rate and cards (getWithdrawInfo); addWithdraw(cardId,
 * amount, type) submits a withdrawal (addWithdraw), whose result goes to onWithdrawResult.
 */
public class WithdrawPresenter extends BasePresenter implements AddressFormPresenter {

    private Context context;
    private WithdrawView view;

    /**
     * The context serves only to read the token. Both it and the view are held for the presenter's
     * lifetime.
     */
    public WithdrawPresenter(Context context, WithdrawView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void loadWithdrawInfo() {
        addSubscription(ApiClient.getInstance().useOffline().create(UserService.class)
                .getWithdrawInfo(PrefsUtils.getUserToken(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<WithdrawInfo>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // e.getMessage() can be null, and it is passed on as it is.
                        view.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResult<WithdrawInfo> result) {
                        view.onWithdrawInfoLoaded(result);
                    }
                }));
    }

    @Override
    public void addWithdraw(String cardId, String amount, String type) {
        addSubscription(ApiClient.getInstance().useOffline().create(UserService.class)
                .addWithdraw(PrefsUtils.getUserToken(context), cardId, amount, type)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showLoading();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult>() {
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
                    public void onNext(HttpResult result) {
                        // On success hideLoading runs here and again in onCompleted, so the view
                        // sees it twice.
                        view.hideLoading();
                        view.onWithdrawResult(result);
                    }
                }));
    }
}
