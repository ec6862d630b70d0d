/*
 * Drives the bank card list screen through BankCardListView. Each of the three public calls reads
 * the user token from PrefsUtils with the stored Context and builds a BankCardService call through
 * ApiClient.useOffline(). Loading the list runs without a loading indicator, while setting the
 * default card and deleting a card share the private request helper, which shows the indicator on
 * subscribe, hides it on every outcome and uses its boolean flag to pick which view callback gets
 * the answer.
 */
package com.norberen.wlgclient.presenter2;

import android.content.Context;

import com.norberen.wlgclient.api.BankCardService;
import com.norberen.wlgclient.base.BasePresenter;
import com.norberen.wlgclient.bean.BankCard;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.data.ApiClient;
import com.norberen.wlgclient.presenter.BindPhonePresenter;
import com.norberen.wlgclient.ui.view.BankCardListView;
import com.norberen.wlgclient.utils.PrefsUtils;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * The user's bank cards: loadBankCards loads the list (getBankList → onBankCardsLoaded),
 * setDefaultBankCard(id) makes that card the default (setDefaultBankCard → onBankCardDefaultSet) and
 * deleteBankCard(id) deletes it (deleteBankCard → onBankCardDeleted).
 */
public class BankCardListPresenterImpl extends BasePresenter implements BindPhonePresenter {

    private Context context;
    private BankCardListView view;

    public BankCardListPresenterImpl(Context context, BankCardListView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void loadBankCards() {
        // The list load shows no loading indicator; a failure reaches the view only as the
        // exception message.
        addSubscription(ApiClient.getInstance().useOffline().create(BankCardService.class)
                .getBankList(PrefsUtils.getUserToken(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<List<BankCard>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResult<List<BankCard>> result) {
                        view.onBankCardsLoaded(result);
                    }
                }));
    }

    @Override
    public void setDefaultBankCard(String id) {
        // false routes the answer to onBankCardDefaultSet.
        request(ApiClient.getInstance().useOffline().create(BankCardService.class)
                .setDefaultBankCard(PrefsUtils.getUserToken(context), id), false);
    }

    @Override
    public void deleteBankCard(String id) {
        // true routes the answer to onBankCardDeleted.
        request(ApiClient.getInstance().useOffline().create(BankCardService.class)
                .deleteBankCard(PrefsUtils.getUserToken(context), id), true);
    }

    private void request(Observable<HttpResult> observable, final boolean delete) {
        // In RxJava 1 the subscribeOn nearest the source decides where the request runs (io),
        // while the later subscribeOn(mainThread) decides where doOnSubscribe runs, so showLoading
        // touches the view on the UI thread.
        addSubscription(observable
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
                        // On success hideLoading is called from onNext and again here, so the
                        // view's hideLoading has to accept repeated calls.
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
                        if (delete) {
                            view.onBankCardDeleted(result);
                        } else {
                            view.onBankCardDefaultSet(result);
                        }
                    }
                }));
    }
}
