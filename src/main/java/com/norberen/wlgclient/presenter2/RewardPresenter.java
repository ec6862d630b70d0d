/*
 * Fetches the reward rules list from PaymentService and hands it to the view as an HttpResult of
 * RewardBean items. Unlike the other presenters here, it takes the client from
 * ApiClient.getInstance() without calling useOffline(), and it sends no token. Loading is shown on
 * subscribe on the main thread and the request runs on io. On success hideLoading is called from
 * handleResult and again from onCompleted.
 */
package com.norberen.wlgclient.presenter2;

import android.content.Context;

import com.norberen.wlgclient.api.PaymentService;
import com.norberen.wlgclient.base.BasePresenter;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.bean.RewardBean;
import com.norberen.wlgclient.data.ApiClient;
import com.norberen.wlgclient.presenter.LogisticsPresenter;
import com.norberen.wlgclient.ui.view.RewardListView;

import java.util.List;

public class RewardPresenter extends BasePresenter implements LogisticsPresenter
{
    private Context context;
    private RewardListView view;

    public RewardPresenter(Context context, RewardListView view)
    {
        this.context = context;
        this.view = view;
    }

    @Override
    public void loadRewards()
    {
        // getRewardRules takes no arguments, so no page, token or user data goes with the request.
        addSubscription(ApiClient.getInstance()
                .create(PaymentService.class)
                .getRewardRules()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .doOnSubscribe(new rx.functions.Action0()
                {
                    @Override
                    public void call()
                    {
                        view.showLoading();
                    }
                })
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber()
                {
                    @Override
                    public void onCompleted()
                    {
                        view.hideLoading();
                    }

                    // A failure reaches only showError; onRewardsLoaded is not called.
                    @Override
                    public void onError(Throwable e)
                    {
                        view.hideLoading();
                        view.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(Object o)
                    {
                        handleResult((HttpResult) o);
                    }

                    // The List<RewardBean> type is only declared here; the raw cast in onNext does
                    // not check the elements before onRewardsLoaded.
                    private void handleResult(HttpResult<List<RewardBean>> result)
                    {
                        view.hideLoading();
                        view.onRewardsLoaded(result);
                    }
                }));
    }
}
