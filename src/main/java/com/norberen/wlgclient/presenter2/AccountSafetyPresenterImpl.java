/*
 * Loads the account safety status for the stored token and passes the HttpResult to an
 * AccountSafetyView, with a loading indicator shown around the request.
 */
package com.norberen.wlgclient.presenter2;

import android.content.Context;

import com.norberen.wlgclient.api.UserService;
import com.norberen.wlgclient.base.BasePresenter;
import com.norberen.wlgclient.bean.AccountSafetyStatus;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.data.ApiClient;
import com.norberen.wlgclient.presenter.AccountSafetyPresenter;
import com.norberen.wlgclient.ui.view.AccountSafetyView;
import com.norberen.wlgclient.utils.PrefsUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class AccountSafetyPresenterImpl extends BasePresenter implements AccountSafetyPresenter {

    private AccountSafetyView view;
    private Context context;

    public AccountSafetyPresenterImpl(Context context,AccountSafetyView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void loadSafetyStatus() {
     // doOnSubscribe sits between two subscribeOn calls. The main-thread one below it makes
     // showLoading run on the UI thread, while the io one nearer the source runs the request.
     addSubscription(ApiClient.getInstance().useOffline().create(UserService.class)
             .getSafetyStatus(PrefsUtils.getUserToken(context))
             .subscribeOn(Schedulers.io())
             .doOnSubscribe(new Action0() {
                 @Override
                 public void call() {
                     view.showLoading();
                 }
             })
             .subscribeOn(AndroidSchedulers.mainThread())
             .observeOn(AndroidSchedulers.mainThread())
             .subscribe(new Subscriber<HttpResult<AccountSafetyStatus>>() {
                 @Override
                 public void onCompleted() {
                    // hideLoading runs here and again in onNext, so a successful load calls it
                    // twice.
                    view.hideLoading();
                 }

                 @Override
                 public void onError(Throwable e) {
                    // On failure the indicator is hidden before the error reaches the view; the
                    // text is the throwable's own message, which getMessage may return as null.
                    view.hideLoading();
                    view.showError(e.getMessage());
                 }

                 @Override
                 public void onNext(HttpResult<AccountSafetyStatus> result) {
                    view.hideLoading();
                    view.onAccountSafetyLoaded(result);
                 }
             }));

    }
}
