package com.norberen.wlgclient.presenter;

import com.norberen.wlgclient.base.Presenter;

/**
 * Goods trend contract: load the chart, or the list of periods, by goods id.
 */
public interface FollowPresenter extends Presenter {

    void loadChart(String goodsId);

    void loadChartList(String goodsId);
}
