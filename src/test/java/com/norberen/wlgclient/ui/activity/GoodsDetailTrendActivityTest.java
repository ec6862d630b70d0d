package com.norberen.wlgclient.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgclient.R;
import com.norberen.wlgclient.ShopTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GoodsDetailTrendActivityTest extends ShopTestBase {

    private GoodsDetailTrendActivity open(String proId) {
        Intent intent = new Intent(context, GoodsDetailTrendActivity.class).putExtra("proId", proId);
        return Robolectric.buildActivity(GoodsDetailTrendActivity.class, intent).setup().get();
    }

    @Test
    public void theWinningNumbersGoIntoTheChartAndTheList() {
        String token = server.tokenOf(PHONE);
        // Each buy of 5 shares fills one period of goods 4, so two buys give two announced
        // periods, two chart points and two list rows.
        GoodsStandIn.buy(server, token, 4, 5);
        GoodsStandIn.buy(server, token, 4, 5);
        GoodsDetailTrendActivity activity = open("4");
        // The chart data and the list arrive from the same load, but both are polled so neither is
        // read half-filled.
        waitFor("the chart and the list", () -> activity.trendChart.getData() != null && GoodsStandIn.rows(activity.mLvTrend) == 2);
        assertEquals(2, activity.trendChart.getData().getEntryCount());
        View row = GoodsStandIn.row(activity.mLvTrend, 0);
        assertEquals("测试用户", text(row, R.id.tv_item_trend_nickname));
        // The winning position within the period's 5 shares, from 1 to 5, which the newest point plots.
        int position = Integer.parseInt(text(row, R.id.tv_item_trend_lucky_num)) - 10000000;
        assertEquals(String.valueOf(position), text(row, R.id.tv_item_trend_num));
        // The position is bucketed into three parts: 1 is 前段, 2 to 3 are 中段, 4 to 5 are 后段; a
        // position of 3, for example, must show 中段.
        assertEquals(position <= 1 ? "前段" : position <= 3 ? "中段" : "后段", text(row, R.id.tv_item_trend_belong));
        // Entry index 1 of the first data set is the second, newest point; its y value must equal
        // the position exactly, with a delta of 0.
        assertEquals(position, activity.trendChart.getData().getDataSetByIndex(0).getValues().get(1).getY(), 0);
    }

    @Test
    public void aGoodsNeverAnnouncedShowsTheEmptyView() {
        // Goods 6 has no closed period, so the trend screen ends in the empty view.
        GoodsDetailTrendActivity activity = open("6");
        waitFor("the empty view", () -> activity.mMsvTrend.getViewState() == MultiStateView.VIEW_STATE_EMPTY);
    }

    @Test
    public void anUnknownGoodsShowsTheMessage() {
        open("99");
        waitFor("the message", () -> "商品不存在".equals(latestToast()));
    }
}
