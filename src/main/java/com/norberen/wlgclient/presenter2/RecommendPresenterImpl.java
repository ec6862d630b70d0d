/*
 * Loads the current user's recommend account and pages through the reward list, reading the user
 * token from preferences for each request. The account request reports through
 * onRecommendAccountLoaded. refreshRewards and loadMoreRewards both go through requestRewards,
 * which shares the page field with them. Every request runs on the io scheduler with its reply on
 * the main thread, and each Subscription goes to addSubscription.
 */
package com.norberen.wlgclient.presenter2;

import android.content.Context;

import com.norberen.wlgclient.api.RecommendService;
import com.norberen.wlgclient.base.BasePresenter;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.bean.RecommendAccount;
import com.norberen.wlgclient.bean.RecommendReward;
import com.norberen.wlgclient.data.ApiClient;
import com.norberen.wlgclient.presenter.TicketPresenter;
import com.norberen.wlgclient.ui.view.RecommendView;
import com.norberen.wlgclient.utils.PrefsUtils;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the recommend account and pages through the reward list. refreshRewards starts the list
 * at page 1, and loadMoreRewards fetches each later page.
 */
public class RecommendPresenterImpl extends BasePresenter implements TicketPresenter {

    /**
     * Last requested reward page. It is 0 until refreshRewards or loadMoreRewards runs.
     */
    private int page;
    private Context context;
    private RecommendView view;

    /**
     * The context is kept for PrefsUtils.getUserToken, which each request calls.
     */
    public RecommendPresenterImpl(Context context, RecommendView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void loadRecommendAccount() {
        Observer<HttpResult<RecommendAccount>> observer = new Observer<HttpResult<RecommendAccount>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.showError(e.getMessage());
            }

            @Override
            public void onNext(HttpResult<RecommendAccount> account) {
                handleResult(account);
            }

            private void handleResult(HttpResult<RecommendAccount> result) {
                // The whole reply goes to the view without a code check.
                view.onRecommendAccountLoaded(result);
            }
        };

        Subscription subscription = ApiClient.getInstance().useOffline().create(RecommendService.class)
                .getMyRecommendAccount(PrefsUtils.getUserToken(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        addSubscription(subscription);
    }

    @Override
    public void refreshRewards() {
        page = 1;
        // A failed refresh never changes page, since only requests with isMore roll it back.
        requestRewards(page, false);
    }

    /**
     * pageIndex is fixed when the request is built, while page is the shared counter that the
     * callbacks adjust.
     */
    private void requestRewards(final int pageIndex, final boolean isMore) {
        Observer<HttpResult<RecommendReward>> observer = new Observer<HttpResult<RecommendReward>>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A network error on a later page undoes the increment, so page 3 drops back to 2.
                if (isMore) page--;
                view.showError(e.getMessage());
            }

            @Override
            public void onNext(HttpResult<RecommendReward> rewards) {
                handleResult(rewards);
            }

            private void handleResult(HttpResult<RecommendReward> result) {
                // Pages after the first reach the view only through onRecommendRewardAppended. This
                // callback is how the view tells them apart from page 1.
                if (isMore) {
                    // A reply with a code other than 1 still goes to onRecommendRewardAppended
                    // after the rollback, so the view receives failed pages too and must check
                    // result.code.
                    if (result.code != 1) page--;
                    view.onRecommendRewardAppended(result);
                } else {
                    view.onRecommendRewardLoaded(result);
                }
            }
        };

        // The token is read once, when the request is built, so a token change affects only later
        // calls.
        Subscription subscription = ApiClient.getInstance().useOffline().create(RecommendService.class)
                .getMyRecommendRewardList(PrefsUtils.getUserToken(context), pageIndex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        addSubscription(subscription);
    }

    @Override
    public void loadMoreRewards() {
        // The page is advanced before requesting and rolled back if it fails. If
        // refreshRewards never ran, the first call asks for page 1 as "more".
        page++;
        requestRewards(page, true);
    }
}
