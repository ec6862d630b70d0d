package com.norberen.wlgclient.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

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
        GoodsStandIn.buy(server, token, 4, 5);
        GoodsStandIn.buy(server, token, 4, 5);
        GoodsDetailTrendActivity activity = open("4");
        waitFor("the chart and the list", () -> activity.trendChart.getData() != null && GoodsStandIn.rows(activity.mLvTrend) == 2);
        assertEquals(2, activity.trendChart.getData().getEntryCount());
        assertEquals("测试用户", text(GoodsStandIn.row(activity.mLvTrend, 0), R.id.tv_item_trend_nickname));
    }

    @Test
    public void aGoodsNeverAnnouncedShowsTheEmptyView() {
        GoodsDetailTrendActivity activity = open("6");
        waitFor("the empty view", () -> activity.mMsvTrend.getViewState() == MultiStateView.VIEW_STATE_EMPTY);
    }

    @Test
    public void anUnknownGoodsShowsTheMessage() {
        open("99");
        waitFor("the message", () -> "商品不存在".equals(latestToast()));
    }
}
