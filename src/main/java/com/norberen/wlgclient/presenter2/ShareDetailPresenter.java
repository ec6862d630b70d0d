/*
 * Loads one share by its string id through UserService.getShareById and shows it in
 * ShareDetailView. A loading indicator is shown when the subscription starts and hidden before the
 * result or the error message is delivered. No token is sent, and the chain does not call
 * useOffline.
 */
package com.norberen.wlgclient.presenter2;

import com.norberen.wlgclient.api.UserService;
import com.norberen.wlgclient.base.BasePresenter;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.bean.ShareDetailBean;
import com.norberen.wlgclient.data.ApiClient;
import com.norberen.wlgclient.presenter.FeedbackPresenter;
import com.norberen.wlgclient.ui.view.ShareDetailView;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能描述: 分享详情类
 */
public class ShareDetailPresenter extends BasePresenter implements FeedbackPresenter {

    private ShareDetailView view;

    public ShareDetailPresenter(ShareDetailView view) {
        this.view = view;
    }

    @Override
    public void loadShareDetail(String shareId) {

        // The later subscribeOn(mainThread) puts the doOnSubscribe showLoading on the UI thread,
        // while the earlier subscribeOn(io) keeps the request off it.
        Subscription subscription = ApiClient.getInstance().create(UserService.class)
                .getShareById(shareId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(() -> view.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult>() {
                    @Override
                    public void onNext(HttpResult result) {
                        handleShareDetail((HttpResult<ShareDetailBean>) result);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        view.showError(e.getMessage());
                    }

                    public void handleShareDetail(HttpResult<ShareDetailBean> result) {
                        view.hideLoading();
                        // The result is delivered whatever its code.
                        view.onShareDetailLoaded(result);
                    }
                });
        addSubscription(subscription);
    }
}
