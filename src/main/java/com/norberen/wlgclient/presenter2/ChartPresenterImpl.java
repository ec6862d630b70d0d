/*
 * Requests two data sets for one goods id, the chart data and the chart list, each running on the
 * io scheduler with its reply delivered on the Android main thread. Each method builds its own
 * Observer that passes the whole HttpResult to the matching ChartView callback whatever its code,
 * and hands its Subscription to addSubscription from BasePresenter. A failure in either request is
 * logged and passed to view.showError with the exception message. The chart request uses the
 * useOffline client and the list request uses the plain client.
 */
package com.norberen.wlgclient.presenter2;

import com.norberen.wlgclient.api.GoodsService;
import com.norberen.wlgclient.base.BasePresenter;
import com.norberen.wlgclient.bean.ChartBean;
import com.norberen.wlgclient.bean.ChartListBean;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.data.ApiClient;
import com.norberen.wlgclient.presenter.FollowPresenter;
import com.norberen.wlgclient.ui.view.ChartView;
import com.norberen.wlgclient.utils.LogUtils;

import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChartPresenterImpl extends BasePresenter
        implements FollowPresenter {

    /**
     * Set once by the constructor, and every callback below reports to it.
     */
    private ChartView view;

    public ChartPresenterImpl(ChartView view) {
        this.view = view;
    }

    @Override
    public void loadChart(String goodId) {

        // onCompleted does nothing, so after a reply the view gets no further call.
        Observer<HttpResult<List<ChartBean>>> observer = new Observer<HttpResult<List<ChartBean>>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // If the exception has no message, the log line ends in "null" and showError
                // receives null.
                LogUtils.logMessage("onError getChartData:" + e.getMessage());
                view.showError(e.getMessage());
            }

            @Override
            public void onNext(HttpResult<List<ChartBean>> followers) {
                // The reply is passed on without checking its code, so the view must look at
                // result.code itself.
                handleResult(followers);
            }

            private void handleResult(HttpResult<List<ChartBean>> result) {
                view.onChartLoaded(result);
            }
        };

        // subscribeOn puts the network call on the io scheduler, and observeOn moves onNext and
        // onError to the main thread so the view can be touched there.
        Subscription subscription = ApiClient.getInstance().useOffline().create(GoodsService.class)
                .getChartData(goodId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        // Handed to addSubscription of BasePresenter, and the request is not tracked anywhere else
        // here.
        addSubscription(subscription);
    }

    @Override
    public void loadChartList(String goodId) {
        Observer<HttpResult<List<ChartListBean>>> observer = new Observer<HttpResult<List<ChartListBean>>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.logMessage("onError getChartList:" + e.getMessage());
                view.showError(e.getMessage());
            }

            @Override
            public void onNext(HttpResult<List<ChartListBean>> followers) {
                handleResult(followers);
            }

            private void handleResult(HttpResult<List<ChartListBean>> result) {
                // As in loadChart, there is no code check, and every reply reaches
                // onChartListLoaded.
                view.onChartListLoaded(result);
            }
        };

        // Independent of loadChart, so the two replies may arrive in either order. The view
        // cannot assume the chart data is there before the list.
        Subscription subscription = ApiClient.getInstance().create(GoodsService.class)
                .getChartList(goodId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        addSubscription(subscription);
    }

}
