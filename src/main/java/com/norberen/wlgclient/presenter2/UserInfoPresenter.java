/*
 * Reads and updates the signed-in user's profile through UserService, with the token taken from
 * PrefsUtils at call time. loadUserInfo fetches the profile and hands it to onUserInfoLoaded.
 * updateUserInfo sends a single value string and hands the reply to onUserInfoUpdated. The two
 * calls share no state and neither shows a loading indicator. A failure in either goes to
 * showError with the exception message.
 */
package com.norberen.wlgclient.presenter2;

import android.content.Context;

import com.norberen.wlgclient.api.UserService;
import com.norberen.wlgclient.base.BasePresenter;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.bean.UserInfoBean;
import com.norberen.wlgclient.data.ApiClient;
import com.norberen.wlgclient.presenter.TagPresenter;
import com.norberen.wlgclient.ui.view.UserInfoView;
import com.norberen.wlgclient.utils.PrefsUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能描述: 用户详细资料管理器
 */
public class UserInfoPresenter extends BasePresenter implements TagPresenter {
    private Context context;
    private UserInfoView view;

    public UserInfoPresenter(Context context, UserInfoView view) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void loadUserInfo() {
        // The chain calls useOffline before creating the service, runs the request on io and
        // delivers on the main thread.
        addSubscription(ApiClient.getInstance().useOffline().create(UserService.class)
                .getUserInfo(PrefsUtils.getUserToken(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult>() {
                    @Override
                    public void onNext(HttpResult result) {
                        handleUserInfo((HttpResult<UserInfoBean>) result);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError(e.getMessage());
                    }

                    public void handleUserInfo(HttpResult<UserInfoBean> result) {
                        // The result is passed on whatever its code; nothing is checked or cached
                        // here.
                        view.onUserInfoLoaded(result);
                    }
                }));
    }

    /**
     * Sends value with the stored token. Unlike loadUserInfo, this chain has no useOffline call.
     */
    @Override
    public void updateUserInfo(String value) {
        // The reply is handled as a raw HttpResult, with no payload type cast as there is in
        // loadUserInfo.
        addSubscription(ApiClient.getInstance().create(UserService.class)
                .updateUserInfo(PrefsUtils.getUserToken(context), value)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult>() {
                    @Override
                    public void onNext(HttpResult result) {
                        handleTagSelected(result);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error here reaches the same showError as a failed load, so the view
                        // cannot tell from this callback which request failed.
                        view.showError(e.getMessage());
                    }

                    public void handleTagSelected(HttpResult result) {
                        // Every result goes to onUserInfoUpdated, whatever it holds.
                        view.onUserInfoUpdated(result);
                    }
                }));
    }
}
