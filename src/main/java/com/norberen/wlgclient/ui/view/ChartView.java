/*
 * Two separate loads report here, one delivering a list of ChartBean and the other a list of
 * ChartListBean, each wrapped in its own HttpResult.
 */
package com.norberen.wlgclient.ui.view;

import com.norberen.wlgclient.base.BaseView;
import com.norberen.wlgclient.bean.ChartBean;
import com.norberen.wlgclient.bean.ChartListBean;
import com.norberen.wlgclient.bean.HttpResult;

import java.util.List;

public interface ChartView extends BaseView {

    void onChartLoaded(HttpResult<List<ChartBean>> result);

    void onChartListLoaded(HttpResult<List<ChartListBean>> result);

}
