/*
 * Shows one product's trend as a line chart in the list header, with a list of trend records under
 * it, both loaded through a presenter for the product id taken from the intent. onRefresh starts
 * both loads, and the presenter answers through onChartLoaded, onChartListLoaded or showError,
 * which stop the spinner and switch the multi-state view between content, empty and error. After
 * each successful chart result, a one-shot 60-second timer reloads the chart alone, so the chart
 * keeps polling until a refresh or onDestroy cancels the timer. The chart is styled only after the
 * header that holds it is inflated.
 */
package com.norberen.wlgclient.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.kennyc.view.MultiStateView;
import com.norberen.wlgclient.R;
import com.norberen.wlgclient.base.BaseActivity;
import com.norberen.wlgclient.bean.ChartBean;
import com.norberen.wlgclient.bean.ChartListBean;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.presenter2.ChartPresenterImpl;
import com.norberen.wlgclient.presenter.FollowPresenter;
import com.norberen.wlgclient.ui.view.ChartView;
import com.norberen.wlgclient.ui.adapter.ChartListAdapter;
import com.norberen.wlgclient.ui.widget.BottomRefreshListView;
import com.norberen.wlgclient.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class GoodsDetailTrendActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, ChartView {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.sr_trend)
    SwipeRefreshLayout mSrTrend;
    @BindView(R.id.lv_trend)
    BottomRefreshListView mLvTrend;
    @BindView(R.id.msv_trend)
    MultiStateView mMsvTrend;

    /**
     * Assigned a ChartPresenterImpl in initViews; this class only calls loadChart, loadChartList
     * and unsubscribe on it.
     */
    private FollowPresenter presenter;
    /**
     * Holds the pending 60-second chart reload; the old one is unsubscribed before a new one is
     * stored, so at most one reload is pending from here.
     */
    private Subscription pollSubscription;
    private String productId;

    private ChartListAdapter adapter;

    /**
     * Created on the first list result and reused after that; each non-empty result replaces its
     * whole contents.
     */
    private List<ChartListBean> trendList;
    /**
     * Not bound by ButterKnife because it lives in the header layout; it stays null until
     * initHeader runs, so every chart call must come after that.
     */
    LineChart trendChart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail_trend);
        ButterKnife.bind(this);
        productId = getIntent().getStringExtra("proId");
        // Without a "proId" extra the activity finishes before any view setup or load, so the rest
        // of the class can treat productId as non-null.
        if (productId == null) {
            ToastUtils.showToast(this, "获取商品信息失败！");
            finish();
            return;
        }
        initViews();
        initData();
    }

    private void initViews() {
        mSrTrend.setOnRefreshListener(this);
        mSrTrend.setColorSchemeResources(R.color.color_main);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mToolbarTitle.setText(R.string.goods_trend_chart);
        presenter = new ChartPresenterImpl(this);
        // Pull-to-refresh is enabled only while the list is scrolled to its top, so a downward
        // swipe inside the list scrolls it instead of refreshing.
        mLvTrend.setOnTopListener(new BottomRefreshListView.OnTopListener() {
            @Override
            public void onTopChanged(boolean isTop) {
                mSrTrend.setEnabled(isTop);
            }
        });
        // The list has no paging here, and each list result replaces all of its rows.
        mLvTrend.setAllLoaded(true);

        // The reload button inside the error layout reruns the full refresh with the loading
        // dialog shown.
        mMsvTrend.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                onRefresh();
            }
        });
        // Stays in the loading state until the first callback switches it.
        mMsvTrend.setViewState(MultiStateView.VIEW_STATE_LOADING);
    }

    /**
     * initHeader must come first because setupChartStyle uses trendChart, which initHeader
     * assigns; the loads start last.
     */
    private void initData() {
        initHeader();
        setupChartStyle();
        showLoading();
        onRefresh();
    }

    private void initHeader() {
        View headerView = View.inflate(this, R.layout.header_goods_trend, null);
        trendChart = headerView.findViewById(R.id.lc_trend);
        mLvTrend.addHeaderView(headerView);
    }


    @Override
    public void showError(String error) {
        // A failure in either load switches the whole screen to the error state; a later success
        // from the other load calls finishLoading and shows content again.
        super.showError(error);
        mSrTrend.setRefreshing(false);
        hideLoading();
        mMsvTrend.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    @Override
    public void onChartLoaded(HttpResult<List<ChartBean>> httpResult) {
        // Runs for every response code, so a non-success code shows the content state with only a
        // toast, not the error state.
        finishLoading();
        // Code 1 means success, and only then is the next timed reload scheduled, so a failed
        // response ends polling until the next refresh.
        if (httpResult.code == 1) {
            List<ChartBean> trends = httpResult.data;
            if (trends != null) {
                // An empty list shows the empty state and leaves any chart already drawn
                // unchanged; a null list changes nothing.
                if (trends.size() == 0) {
                    mMsvTrend.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                } else {
                    // Example: items with id 101, 102 and luckyNo_id 7, 3 give entries (0,7),
                    // (1,3) and labels "第101期", "第102期", matched by index.
                    setChartData(toEntries(trends), buildPeriodLabels(trends));
                }
            }
            //60秒后重新加载走势图
            if (pollSubscription != null) pollSubscription.unsubscribe();
            // The timer emits once after 60 seconds and reloads only the chart; that result comes
            // back here and schedules the next timer, which forms the polling loop.
            pollSubscription = Observable.timer(60L, TimeUnit.SECONDS).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    presenter.loadChart(productId);
                }
            });
        } else {
            if (httpResult.msg != null) {
                ToastUtils.showToast(this, httpResult.msg);
            }
        }
    }

    private LineData createChartData(List<Entry> values) {
        LineDataSet dataSet = new LineDataSet(values, "商品走势图");
        dataSet.setLineWidth(1.75f); // 设置线宽
        dataSet.setCircleRadius(3f); //设置小圆点的大小
        dataSet.setValueTextSize(10f);//设置数值字体大小
        // Point labels show the value cut to an int, so 7.9 is shown as "7".
        dataSet.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float v, Entry entry, int i, ViewPortHandler viewPortHandler) {
                return String.valueOf((int) v);
            }
        });
        dataSet.setColor(getResources().getColor(R.color.color_393939));//设置线的颜色
        dataSet.setCircleColor(getResources().getColor(R.color.color_00a9ff));//设置小圆点颜色
        dataSet.setHighLightColor(getResources().getColor(R.color.color_00a9ff));//设置虚线颜色
        dataSet.setValueTextColor(Color.WHITE);
        return new LineData(dataSet);
    }


    /**
     * The x value is the list position, not the item's id, so points are evenly spaced and the
     * axis formatter maps a position back to its label.
     */
    private List<Entry> toEntries(List<ChartBean> trends) {
        if (trends == null) return null;
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < trends.size(); i++) {
            entries.add(new Entry(i, trends.get(i).luckyNo_id));
        }
        return entries;
    }

    /**
     * Built in the same order as toEntries, so label i belongs to entry i.
     */
    private List<String> buildPeriodLabels(List<ChartBean> trends) {
        if (trends == null) return null;
        List<String> labels = new ArrayList<>();
        for (ChartBean trend : trends) {
            labels.add("第" + trend.id + "期");
        }
        return labels;
    }

    public void setChartEntries(List<Entry> entries) {
        // Later loads reuse the first data set, replacing its values and notifying both data and
        // chart so they are recalculated; the style set in createChartData is therefore kept
        // across polls.
        if (trendChart.getData() != null && trendChart.getData().getDataSetCount() > 0) {
            ((LineDataSet) trendChart.getData().getDataSetByIndex(0)).setValues(entries);
            trendChart.getData().notifyDataChanged();
            trendChart.notifyDataSetChanged();
        } else {
            // First load only: builds the styled data set.
            trendChart.setData(createChartData(entries));
            trendChart.invalidate();//更新图表
        }
    }

    public void setChartData(List<Entry> entries, final List<String> labels) {
        XAxis xAxis = trendChart.getXAxis();
        // Replaced on each call so the formatter captures the labels of the newest data. A whole
        // axis value such as 3.0 gives labels.get(3); a value such as 2.5 gives an empty label.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float v, AxisBase axisBase) {
                return v == ((int) v) ? labels.get((int) v) : "";
            }
        });
        trendChart.invalidate();
        setChartEntries(entries);
    }

    private void setupChartStyle() {

        //默认x轴在上面，调整到下面
        XAxis xAxis = trendChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // With granularity on, axis labels are at least 5 positions apart, e.g. at 0, 5 and 10, so
        // only every fifth period is named.
        xAxis.setGranularityEnabled(true);
        xAxis.setTextColor(getResources().getColor(R.color.color_858585));
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(5f); //x轴刻度间距数

        YAxis yAxis = trendChart.getAxisLeft();
        yAxis.setDrawAxisLine(false);
        yAxis.setTextColor(getResources().getColor(R.color.color_858585));

        YAxis yAxisRight = trendChart.getAxisRight();
        yAxisRight.setDrawLabels(false); //不绘制右边Y轴（也就是不显示右边Y周刻度值）
        yAxisRight.setDrawAxisLine(false);

        trendChart.setScaleXEnabled(false);//禁止X轴缩放
        trendChart.setDoubleTapToZoomEnabled(false);//双击无动作
        trendChart.setDrawBorders(false);//去掉图的边框
        trendChart.setDescription(null);//去掉右下角的描述

        // Shown until the first setData.
        trendChart.setNoDataText("正在加载表格数据...");//图表无数据时显示

        //缩放触摸
        trendChart.setTouchEnabled(true);
        trendChart.setDragEnabled(true);//是否可以拖动
        trendChart.setScaleEnabled(true);//同时缩放

        trendChart.setBackgroundColor(Color.WHITE);//设置表格背景色
        trendChart.getLegend().setEnabled(false);//隐藏legend

        // Starts a 1500 ms animation along the x axis during setup, before any data has been set.
        trendChart.animateX(1500);//设置动画
    }

    @Override
    public void onChartListLoaded(HttpResult<List<ChartListBean>> httpResult) {
        // Null data leaves the list untouched, and an empty list shows the empty state even when
        // the chart has data.
        finishLoading();
        if (trendList == null) {
            trendList = new ArrayList<>();
        }
        if (httpResult.data != null) {
            if (httpResult.data.size() == 0) {
                mMsvTrend.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            } else {
                trendList.clear();
                trendList.addAll(httpResult.data);
                // A new adapter is created and set for every non-empty result rather than
                // notifying the old one.
                adapter = new ChartListAdapter(this, R.layout.item_goods_trend, trendList);
                mLvTrend.setAdapter(adapter);
            }
        }
    }

    /**
     * Used by both load callbacks; whichever returns first shows the content state.
     */
    private void finishLoading() {
        mSrTrend.setRefreshing(false);
        hideLoading();
        mMsvTrend.setViewState(MultiStateView.VIEW_STATE_CONTENT);
    }

    @Override
    public void onRefresh() {
        // Cancels any pending timed reload so a manual refresh does not run beside a poll; a
        // successful chart result schedules a new one.
        if (pollSubscription != null) {
            pollSubscription.unsubscribe();
        }
        presenter.loadChart(productId);
        presenter.loadChartList(productId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both can still be null when onCreate finished early because the product id was missing.
        if (presenter != null) {
            presenter.unsubscribe();
        }
        if (pollSubscription != null) {
            pollSubscription.unsubscribe();
        }
    }
}
