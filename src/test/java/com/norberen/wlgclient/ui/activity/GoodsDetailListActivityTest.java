package com.norberen.wlgclient.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgclient.R;
import com.norberen.wlgclient.ShopTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

public class GoodsDetailListActivityTest extends ShopTestBase {

    /**
     * The key names the id extra that the chosen list needs: "deadline" carries a period id for
     * records, "proId" a goods id for past periods and shares.
     */
    private GoodsDetailListActivity open(int loadState, String key, int id) {
        Intent intent = new Intent(context, GoodsDetailListActivity.class).putExtra("loadState", loadState).putExtra(key, id);
        return Robolectric.buildActivity(GoodsDetailListActivity.class, intent).setup().get();
    }

    private static int rows(GoodsDetailListActivity activity) {
        return GoodsStandIn.rows(activity.mLvGoodsDetailList);
    }

    @Test
    public void theRecordsOfAPeriodArePaged() {
        String token = server.tokenOf(PHONE);
        // openPeriod returns the id of goods 2's current period, the id the records list is keyed
        // by.
        int period = GoodsStandIn.openPeriod(server, 2);
        // Eleven one-share buys make eleven records, one more than the first page holds, so a
        // second page is needed.
        for (int i = 0; i < 11; i++) GoodsStandIn.buy(server, token, 2, 1);
        GoodsDetailListActivity activity = open(1, "deadline", period);
        assertEquals("参与记录", activity.mToolbarTitle.getText().toString());
        waitFor("the first page", () -> rows(activity) >= 10);
        // Calls the load-more callback directly instead of scrolling, then expects exactly the one
        // remaining record.
        activity.onLoadMore();
        waitFor("the second page", () -> rows(activity) == 11);
    }

    @Test
    public void thePastPeriodsOfAGoods() {
        // Buying 5 shares of goods 4 fills and closes period 1, so it appears as that goods' only
        // past period.
        GoodsStandIn.buy(server, server.tokenOf(PHONE), 4, 5);
        GoodsDetailListActivity activity = open(2, "proId", 4);
        waitFor("the past period", () -> rows(activity) == 1);
        assertEquals("期号：1", text(GoodsStandIn.row(activity.mLvGoodsDetailList, 0), R.id.tv_goods_detail_pre_record_deadline));
    }

    @Test
    public void theSharesOfAGoodsOpenTheirImages() {
        // Wins the period, confirms the address and the receipt, then posts a share with one
        // image.
        GoodsStandIn.winAndShare(server, server.tokenOf(PHONE), 4, 5, "img/nuts-1.png");
        GoodsDetailListActivity activity = open(3, "proId", 4);
        waitFor("the share", () -> rows(activity) == 1);
        View share = GoodsStandIn.row(activity.mLvGoodsDetailList, 0);
        assertEquals("收到了", text(share, R.id.tv_goods_detail_share_title));
        ((ViewGroup) share.findViewById(R.id.ll_goods_detail_share_images)).getChildAt(0).performClick();
        Intent photos = nextStarted(activity);
        assertEquals(PhotoBrowserActivity.class.getName(), photos.getComponent().getClassName());
        assertEquals(0, photos.getIntExtra("POSITION", -1));
        assertEquals(1, ((ArrayList<?>) photos.getSerializableExtra("IMAGES")).size());
    }

    @Test
    public void aGoodsWithoutSharesShowsTheEmptyView() {
        GoodsDetailListActivity activity = open(3, "proId", 6);
        waitFor("the empty view", () -> activity.mMsvGoodsDetailList.getViewState() == MultiStateView.VIEW_STATE_EMPTY);
    }
}
