/*
 * Fetches the detail of one announced period and hands it to an AnnounceView. loadAnnounce builds
 * the AnnounceService call through ApiClient.useOffline(), sends it on the io scheduler, delivers
 * the answer or the error on the Android main thread and registers the subscription with
 * BasePresenter.
 */
package com.norberen.wlgclient.presenter2;

import com.norberen.wlgclient.api.AnnounceService;
import com.norberen.wlgclient.base.BasePresenter;
import com.norberen.wlgclient.bean.AnnounceBean;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.data.ApiClient;
import com.norberen.wlgclient.presenter.ChangePasswordPresenter;
import com.norberen.wlgclient.ui.view.AnnounceView;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能描述: 揭晓详情
 */
public class AnnounceDetailPresenter extends BasePresenter implements ChangePasswordPresenter {
    private AnnounceView view;

    public AnnounceDetailPresenter(AnnounceView view) {
        this.view = view;
    }

    /**
     * Loads one period by goods id and period record id. The view shows its own loading state.
     */
    @Override
    public void loadAnnounce(String proId, String proRecordId) {
        // The request runs on Schedulers.io(), and observeOn(mainThread) moves every callback
        // below to the UI thread, so the view is only touched from there.
        Subscription subscription = ApiClient.getInstance().useOffline().create(AnnounceService.class)
                .getWaitWinProDetail(proId, proRecordId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult>() {
                    @Override
                    public void onNext(HttpResult result) {
                        // The subscriber is typed with the raw HttpResult, so this unchecked cast
                        // is what gives the view an AnnounceBean payload; every answer is passed
                        // on, whatever its code.
                        handleAnnounce((HttpResult<AnnounceBean>) result);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or parse failure reaches the view only as the exception
                        // message, which can be null.
                        view.showError(e.getMessage());
                    }

                    public void handleAnnounce(HttpResult<AnnounceBean> result) {
                        view.onAnnounceLoaded(result);
                    }
                });
        addSubscription(subscription);
    }
}
