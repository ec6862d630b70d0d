/*
 * Backs the add-bank-card screen through BankCardView. loadBankCardInfo fetches the form data for
 * the stored token with no loading indicator, then addBankCard submits the entered card, showing
 * the indicator from subscription until an outcome arrives. Both calls build a BankCardService
 * through ApiClient.useOffline(), read the token from PrefsUtils with the stored Context and
 * register their subscription with BasePresenter.
 */
package com.norberen.wlgclient.presenter2;

import android.content.Context;

import com.norberen.wlgclient.api.BankCardService;
import com.norberen.wlgclient.base.BasePresenter;
import com.norberen.wlgclient.bean.BankCardInfo;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.data.ApiClient;
import com.norberen.wlgclient.presenter.ForgotPasswordPresenter;
import com.norberen.wlgclient.ui.view.BankCardView;
import com.norberen.wlgclient.utils.PrefsUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Adding a bank card: loadBankCardInfo loads the form (openAddBankCard → onBankCardInfoLoaded) and
 * addBankCard(data) sends the card as one JSON string (addBankCard → onBankCardActionResult).
 */
public class BankCardPresenterImpl extends BasePresenter implements ForgotPasswordPresenter {

    private Context context;
    private BankCardView view;

    public BankCardPresenterImpl(Context context, BankCardView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void loadBankCardInfo() {
        // No loading indicator here; the view is told only of the result or of the error message.
        addSubscription(ApiClient.getInstance().useOffline().create(BankCardService.class)
                .openAddBankCard(PrefsUtils.getUserToken(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<BankCardInfo>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResult<BankCardInfo> result) {
                        view.onBankCardInfoLoaded(result);
                    }
                }));
    }

    @Override
    public void addBankCard(String data) {
        // data is forwarded as given, together with the token read at call time; nothing here
        // checks its content.
        addSubscription(ApiClient.getInstance().useOffline().create(BankCardService.class)
                .addBankCard(PrefsUtils.getUserToken(context), data)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Runs on the main thread because the subscribeOn(mainThread) below
                        // doOnSubscribe governs it, while the request itself stays on io.
                        view.showLoading();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult>() {
                    @Override
                    public void onCompleted() {
                        // Also reached after a successful onNext, so hideLoading is called twice
                        // on success.
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        view.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResult result) {
                        // The indicator is hidden before the view sees the answer, whatever its
                        // code.
                        view.hideLoading();
                        view.onBankCardActionResult(result);
                    }
                }));
    }
}
