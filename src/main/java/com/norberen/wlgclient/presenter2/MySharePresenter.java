/*
 * Loads the signed-in user's share list page by page through UserService.getMyShareList, with the
 * token read from PrefsUtils on each request. refreshShares restarts at page 1. loadMoreShares
 * advances the shared page field before calling loadMyShare, which undoes the advance when an
 * append fails, either by error or by a code other than 1. Fresh loads go to onMyShareLoaded and
 * appended pages go to onMyShareAppended; nothing is cached.
 */
package com.norberen.wlgclient.presenter2;

import android.content.Context;

import com.norberen.wlgclient.api.UserService;
import com.norberen.wlgclient.base.BasePresenter;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.bean.MyShare;
import com.norberen.wlgclient.data.ApiClient;
import com.norberen.wlgclient.presenter.FavoritePresenter;
import com.norberen.wlgclient.ui.view.MyShareView;
import com.norberen.wlgclient.utils.PrefsUtils;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能描述: 我的分享列表
 */
public class MySharePresenter extends BasePresenter implements FavoritePresenter {
    private Context context;
    private MyShareView view;
    /**
     * Starts at 0, so a loadMoreShares before any refreshShares asks for page 1 in append mode.
     */
    private int page;

    public MySharePresenter(MyShareView view, Context context) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void refreshShares() {
        page = 1;
        loadMyShare(page, false);
    }

    private void loadMyShare(int page, final boolean append) {

        // The token is read when the request is built, not stored in the presenter. The chain
        // calls useOffline, runs on io and delivers on the main thread.
        Subscription subscription = ApiClient.getInstance().useOffline().create(UserService.class)
                .getMyShareList(PrefsUtils.getUserToken(context), page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult>() {
                    @Override
                    public void onNext(HttpResult result) {
                        handleMyShare((HttpResult<MyShare>) result);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Example: after a refresh page is 1, and loadMoreShares makes it 2. A
                        // network error sets it back to 1, so the retry asks for 2 again.
                        if (append) MySharePresenter.this.page--;
                        view.showError(e.getMessage());
                    }

                    public void handleMyShare(HttpResult<MyShare> result) {
                        if (append) {
                            // Appended pages arrive through onMyShareAppended, whatever the result
                            // holds. A page that failed is asked for again next time.
                            if (result.code != 1) MySharePresenter.this.page--;
                            view.onMyShareAppended(result);
                        } else {
                            // Refresh results are passed on without a code check, and page stays
                            // at 1 even when the refresh fails.
                            view.onMyShareLoaded(result);
                        }
                    }
                });
        addSubscription(subscription);
    }

    @Override
    public void loadMoreShares() {
        // Advanced before the request and rolled back if it fails.
        ++page;
        loadMyShare(page, true);
    }
}
