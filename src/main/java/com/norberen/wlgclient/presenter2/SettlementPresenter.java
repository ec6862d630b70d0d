/*
 * Drives a settlement screen through three independent requests: load the current user, load the
 * settlement details, and pay the cart. Each request sends the token read from PrefsUtils to
 * UserService or PaymentService. The methods share no state, so their results arrive in whatever
 * order the replies come back. Only payCart shows a loading indicator. All three chains call
 * useOffline, run on io and deliver to SettlementView on the main thread.
 */
package com.norberen.wlgclient.presenter2;

import android.content.Context;

import com.norberen.wlgclient.api.PaymentService;
import com.norberen.wlgclient.api.UserService;
import com.norberen.wlgclient.base.BasePresenter;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.bean.LoginUserBean;
import com.norberen.wlgclient.bean.SettlementBean;
import com.norberen.wlgclient.data.ApiClient;
import com.norberen.wlgclient.presenter.SettingsPresenter;
import com.norberen.wlgclient.ui.view.SettlementView;
import com.norberen.wlgclient.utils.PrefsUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能描述: 乐币结算信息展示
 */
public class SettlementPresenter extends BasePresenter implements SettingsPresenter {

    private Context context;
    private SettlementView view;

    public SettlementPresenter(Context context, SettlementView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void loadUser() {
        // Uses the same getHomeUser endpoint as LoginUserPresenter, but reads the token from
        // PrefsUtils instead of taking it as an argument.
        addSubscription(ApiClient.getInstance().useOffline().create(UserService.class)
                .getHomeUser(PrefsUtils.getUserToken(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult>() {
                    @Override
                    public void onNext(HttpResult result) {
                        handleLoginUser((HttpResult<LoginUserBean>) result);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError(e.getMessage());
                    }

                    public void handleLoginUser(HttpResult<LoginUserBean> result) {
                        // The result goes to the view as is, with no code check or caching.
                        view.onLoginUserLoaded(result);
                    }
                }));
    }

    @Override
    public void loadSettlement() {

        // No loading indicator is shown for this request, so the view gets only onSettlementLoaded
        // or showError.
        addSubscription(ApiClient.getInstance().useOffline().create(UserService.class)
                .getSettlement(PrefsUtils.getUserToken(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult>() {
                    @Override
                    public void onNext(HttpResult result) {
                        handleSettlement((HttpResult<SettlementBean>) result);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError(e.getMessage());
                    }

                    public void handleSettlement(HttpResult<SettlementBean> result) {
                        view.onSettlementLoaded(result);
                    }
                }));


    }

    @Override
    public void payCart() {

        // The payment type is the fixed string "lebi"; only the token and this string are sent.
        addSubscription(ApiClient.getInstance().useOffline().create(PaymentService.class)
                .payCart(PrefsUtils.getUserToken(context), "lebi")
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(() -> view.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult>() {
                    @Override
                    public void onNext(HttpResult result) {
                        handleCartResult(result);
                    }

                    @Override
                    public void onCompleted() {
                        // On success hideLoading is reached twice: from handleCartResult and again
                        // here. On error it is called once, before showError.
                        view.hideLoading();

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        view.showError(e.getMessage());
                    }

                    public void handleCartResult(HttpResult result) {
                        view.hideLoading();
                        // Every result goes to onLebiPaid, whatever it contains.
                        view.onLebiPaid(result);
                    }
                }));


    }
}
