/*
 * Fetches the home user for a token the caller supplies, through UserService.getHomeUser, and
 * passes the reply to LoginView.onLoginResult whatever its code. Errors go to showError with the
 * exception message. The chain calls useOffline before creating the service, runs on io and
 * delivers on the main thread.
 */
package com.norberen.wlgclient.presenter2;

import android.content.Context;

import com.norberen.wlgclient.api.UserService;
import com.norberen.wlgclient.base.BasePresenter;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.bean.LoginUserBean;
import com.norberen.wlgclient.data.ApiClient;
import com.norberen.wlgclient.presenter.SearchPresenter;
import com.norberen.wlgclient.ui.view.LoginView;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能描述: 登陆用户
 */
public class LoginUserPresenter extends BasePresenter implements SearchPresenter {
    private Context context;
    private LoginView view;

    public LoginUserPresenter(Context context, LoginView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void loadUser(String token) {
        // Unlike SettlementPresenter.loadUser, the token arrives as an argument rather than being
        // read from PrefsUtils.
        Subscription subscription = ApiClient.getInstance().useOffline().create(UserService.class).getHomeUser
                (token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<HttpResult>() {
            @Override
            public void onNext(HttpResult result) {
                handleUser((HttpResult<LoginUserBean>) result);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.showError(e.getMessage());
            }

            public void handleUser(HttpResult<LoginUserBean> result) {
                // No result code is checked here, so the view decides how a failed login is shown.
                view.onLoginResult(result);
            }
        });
        addSubscription(subscription);


    }
}
