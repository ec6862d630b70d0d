/*
 * Tests the goods list screen, which queries one category when opened with a typeFlag extra and a
 * keyword when opened with a search extra. Its rows come from the test's server and are read
 * through GoodsStandIn. The tests check that a row click opens the goods detail, and that a cached
 * first page still shows after the server stops. They also cover add-to-cart and buy-now with
 * their login checks, the empty view, and paging by ten with pull-to-refresh.
 */
package com.norberen.wlgclient.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgclient.R;
import com.norberen.wlgclient.ShopTestBase;
import com.norberen.wlgclient.event.StatusEvent;
import com.norberen.wlgclient.utils.PrefsUtils;
import com.norberen.wlgclient.utils.RxBus;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class CategoryDetailActivityTest extends ShopTestBase {

    private CategoryDetailActivity open(String key, String value) {
        // Every screen gets the same Title extra; key chooses between a category's typeFlag and a
        // search keyword.
        Intent intent = new Intent(context, CategoryDetailActivity.class).putExtra(key, value).putExtra("Title", "手机平板");
        return Robolectric.buildActivity(CategoryDetailActivity.class, intent).setup().get();
    }

    private static View row(CategoryDetailActivity activity, int position) {
        return GoodsStandIn.row(activity.mLvCategoryDetail, position);
    }

    private static int rows(CategoryDetailActivity activity) {
        return GoodsStandIn.rows(activity.mLvCategoryDetail);
    }

    /**
     * Unlike a bare nextStarted, this polls until a start happens, for starts that wait on a
     * server answer.
     */
    private Intent awaitStarted(CategoryDetailActivity activity) {
        Intent[] started = new Intent[1];
        waitFor("the next screen", () -> (started[0] = nextStarted(activity)) != null);
        return started[0];
    }

    @Test
    public void aCategoryShowsItsGoodsAndARowOpensTheDetail() {
        CategoryDetailActivity activity = open("typeFlag", "i");
        assertEquals("手机平板", activity.mToolbarTitle.getText().toString());
        waitFor("the category's goods", () -> rows(activity) == 2);
        assertEquals(MultiStateView.VIEW_STATE_CONTENT, activity.mMsvCategoryDetail.getViewState());
        assertEquals("(第1期) 智能手机 64G", text(row(activity, 0), R.id.tv_category_detail_title));
        assertEquals("20", text(row(activity, 0), R.id.tv_category_detail_left));
        row(activity, 1).findViewById(R.id.rl_category_detail_root).performClick();
        Intent intent = nextStarted(activity);
        assertEquals(GoodsDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("proId"));
    }

    @Test
    public void theCachedFirstPageShowsWhenTheServerIsDown() {
        // Loading once stores the first page; after server.stop() a new screen shows that cached
        // row at once, and only later does the failed request switch the view to error.
        CategoryDetailActivity first = open("typeFlag", "k");
        waitFor("the category's goods", () -> rows(first) == 1);
        server.stop();
        CategoryDetailActivity again = open("typeFlag", "k");
        assertEquals(1, rows(again));
        assertEquals("(第1期) 坚果礼盒", text(row(again, 0), R.id.tv_category_detail_title));
        waitFor("the error view", () -> again.mMsvCategoryDetail.getViewState() == MultiStateView.VIEW_STATE_ERROR);
    }

    @Test
    public void addToCartAddsOneAndUpdatesTheBadge() {
        login();
        List<Integer> badge = new ArrayList<>();
        // Badge updates travel on RxBus as StatusEvent; the subscription records each status and
        // is ended once the success toast shows.
        Subscription s = RxBus.getInstance().toObservable(StatusEvent.class).subscribe(e -> badge.add(((StatusEvent) e).status));
        CategoryDetailActivity activity = open("typeFlag", "i");
        waitFor("the category's goods", () -> rows(activity) == 2);
        row(activity, 0).findViewById(R.id.iv_category_detail_addToCart).performClick();
        waitFor("the cart", () -> "添加购物车成功".equals(latestToast()));
        s.unsubscribe();
        assertEquals(1, server.cartCount(PHONE));
        // The first status posted is 1, matching the single cart entry on the server.
        assertEquals(1, (int) badge.get(0));
    }

    @Test
    public void buyNowAddsAndGoesOnToSettlement() {
        String token = login();
        CategoryDetailActivity activity = open("typeFlag", "i");
        waitFor("the category's goods", () -> rows(activity) == 2);
        row(activity, 1).findViewById(R.id.btn_category_detail_buy).performClick();
        assertEquals(SettlementActivity.class.getName(), awaitStarted(activity).getComponent().getClassName());
        // The payment summary's sumMoney is 1 after a single buy-now from row 1.
        assertEquals(1, GoodsStandIn.call(server, "GET", "app/cart/payment", "token", token)
                .getAsJsonObject("data").get("sumMoney").getAsInt());
    }

    @Test
    public void addingWithoutAValidLoginOpensLogin() {
        // With no login the button opens login at once; then a logged-in flag with a token the
        // server doesn't know makes the add fail, show a toast and open login, leaving the cart
        // empty.
        CategoryDetailActivity activity = open("typeFlag", "i");
        waitFor("the category's goods", () -> rows(activity) == 2);
        row(activity, 0).findViewById(R.id.iv_category_detail_addToCart).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

        PrefsUtils.setLoggedIn(context, true);
        PrefsUtils.setUserToken(context, "stale");
        row(activity, 0).findViewById(R.id.iv_category_detail_addToCart).performClick();
        assertEquals(LoginActivity.class.getName(), awaitStarted(activity).getComponent().getClassName());
        assertEquals("请重新登录", latestToast());
        assertEquals(0, server.cartCount(PHONE));
    }

    @Test
    public void aSearchWithoutGoodsShowsTheEmptyView() {
        CategoryDetailActivity activity = open("search", "没有这种东西");
        waitFor("the empty view", () -> activity.mMsvCategoryDetail.getViewState() == MultiStateView.VIEW_STATE_EMPTY);
        assertTrue(rows(activity) == 0);
    }

    @Test
    public void loadMoreStopsAtTheLastPageAndPullToRefreshReloads() {
        String token = login();
        // 19 added goods plus the 2 already in category i make 21, so pages of ten load 10, then
        // 20, then 21 rows.
        server.addGoods("i", 19);
        CategoryDetailActivity activity = open("typeFlag", "i");
        waitFor("the first page", () -> rows(activity) == 10);
        // Selecting the last row reaches the end of the list, which loads the next page.
        activity.mLvCategoryDetail.setSelection(9);
        waitFor("the second page", () -> rows(activity) == 20);
        activity.mLvCategoryDetail.setSelection(19);
        waitFor("the last page", () -> rows(activity) == 21);
        // At the end of the last page nothing more loads; the footer shows its all-loaded text and
        // the swipe layout stays disabled away from the top.
        activity.mLvCategoryDetail.setSelection(20);
        idle();
        assertEquals("已经全部加载完毕", text(activity.mLvCategoryDetail, R.id.tv_widget_bottom_refresh_footer));
        assertEquals(21, rows(activity));
        SwipeRefreshLayout layout = activity.findViewById(R.id.sr_category_detail);
        assertFalse(layout.isEnabled());

        // pulled from the top, as the widget allows only there
        activity.mLvCategoryDetail.setSelection(0);
        idle();
        assertTrue(layout.isEnabled());
        // Buying 5 of goods 1 before the pull drops its left count from 20 to 15, and the list
        // shrinks back to 10 rows, which shows the first page was reloaded.
        GoodsStandIn.buy(server, token, 1, 5);
        GoodsStandIn.pull(layout);
        waitFor("the refreshed first page", () -> !layout.isRefreshing());
        assertEquals(10, rows(activity));
        assertEquals("15", text(row(activity, 0), R.id.tv_category_detail_left));
    }

    @Test
    public void aSearchLoadsMoreOfItsOwnGoods() {
        // 12 added goods matching the keyword give two pages, 10 rows and then 2.
        server.addGoods("h", 12);
        CategoryDetailActivity activity = open("search", "商品");
        waitFor("the first page", () -> rows(activity) == 10);
        activity.mLvCategoryDetail.setSelection(9);
        waitFor("the last page", () -> rows(activity) == 12);
        assertEquals("已经全部加载完毕", text(activity.mLvCategoryDetail, R.id.tv_widget_bottom_refresh_footer));
    }
}
