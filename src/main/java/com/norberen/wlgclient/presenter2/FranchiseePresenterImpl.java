/*
 * Sends the franchisee request for the logged-in user and reports back through ActionResultView.
 * addFranchisee reads the token from PrefsUtils with the stored Context, runs the call on the io
 * scheduler, shows the loading indicator on the main thread when subscribing and hides it on each
 * outcome before handing on the result or the error message.
 */
package com.norberen.wlgclient.presenter2;

import android.content.Context;

import com.norberen.wlgclient.api.UserService;
import com.norberen.wlgclient.base.BasePresenter;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.data.ApiClient;
import com.norberen.wlgclient.presenter.ReceiptPresenter;
import com.norberen.wlgclient.ui.view.ActionResultView;
import com.norberen.wlgclient.utils.PrefsUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Joining as franchisee: addFranchisee sends the stored token to UserService.addFranchisee and
 * hands the result to onActionResult.
 */
public class FranchiseePresenterImpl extends BasePresenter implements ReceiptPresenter {

    private Context context;
    private ActionResultView view;

    public FranchiseePresenterImpl(Context context, ActionResultView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void addFranchisee() {
        // The only request input is the token, read from PrefsUtils at the moment of the call.
        addSubscription(ApiClient.getInstance().useOffline().create(UserService.class)
                .addFranchisee(PrefsUtils.getUserToken(context))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Runs on the main thread, since the subscribeOn(mainThread) placed after
                        // doOnSubscribe governs it; the request stays on io.
                        view.showLoading();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult>() {
                    @Override
                    public void onCompleted() {
                        // Called after onNext as well, so hideLoading must cope with a second
                        // call.
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        // Only the exception message reaches the view, and it can be null.
                        view.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResult result) {
                        view.hideLoading();
                        // Every answer is passed on, whatever its code, so the view decides what
                        // counts as success.
                        view.onActionResult(result);
                    }
                }));
    }
}
