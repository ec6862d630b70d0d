/*
 * Loads one notice by id from ShareNoticeService and shows a loading indicator around the request.
 * The indicator is shown when the subscription starts and hidden on the result, on completion and
 * on error. The result then goes to onNoticeDetailLoaded, or the message goes to showError.
 */
package com.norberen.wlgclient.presenter2;

import com.norberen.wlgclient.api.ShareNoticeService;
import com.norberen.wlgclient.base.BasePresenter;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.bean.NoticeDetailBean;
import com.norberen.wlgclient.data.ApiClient;
import com.norberen.wlgclient.presenter.NotificationPresenter;
import com.norberen.wlgclient.ui.view.NoticeDetailView;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能描述: 公告详情类
 */
public class NoticeDetailPresenter extends BasePresenter implements NotificationPresenter {
    private NoticeDetailView view;

    public NoticeDetailPresenter(NoticeDetailView view) {
        this.view = view;
    }

    @Override
    public void loadNoticeDetail(int id) {
        // The two subscribeOn calls split the work. The nearer one, io, runs the network request.
        // The later mainThread one decides where subscription starts, so the doOnSubscribe
        // showLoading runs on the UI thread. Results are observed on the main thread.
        Subscription subscription =
                ApiClient.getInstance().create(ShareNoticeService.class)
                        .getNoticeDetail(id)
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(() -> view.showLoading())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<HttpResult>() {
                            @Override
                            public void onNext(HttpResult result) {
                                handleNoticeDetail((HttpResult<NoticeDetailBean>) result);
                            }

                            @Override
                            public void onCompleted() {
                                // On success hideLoading is reached twice: from handleNoticeDetail
                                // after the result, and again here on completion.
                                view.hideLoading();
                            }

                            @Override
                            public void onError(Throwable e) {
                                view.hideLoading();
                                view.showError(e.getMessage());
                            }

                            public void handleNoticeDetail(HttpResult<NoticeDetailBean> result) {
                                view.hideLoading();
                                view.onNoticeDetailLoaded(result);
                            }
                        });
        addSubscription(subscription);

    }
}
