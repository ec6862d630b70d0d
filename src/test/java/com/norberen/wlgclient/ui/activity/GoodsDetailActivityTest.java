package com.norberen.wlgclient.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgclient.R;
import com.norberen.wlgclient.ShopTestBase;
import com.norberen.wlgclient.utils.PrefsUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GoodsDetailActivityTest extends ShopTestBase {

    /**
     * Starts the screen without waiting, for tests that expect a state other than content.
     */
    private GoodsDetailActivity open(String proId) {
        Intent intent = new Intent(context, GoodsDetailActivity.class).putExtra("proId", proId);
        return Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
    }

    private GoodsDetailActivity loaded(String proId) {
        GoodsDetailActivity activity = open(proId);
        waitFor("the goods", () -> activity.mMultiStateView.getViewState() == MultiStateView.VIEW_STATE_CONTENT);
        return activity;
    }

    /**
     * A lambda cannot assign a local variable, so the one-element array carries the intent out of
     * the polled condition; polling stops as soon as nextStarted returns one.
     */
    private Intent awaitStarted(GoodsDetailActivity activity) {
        Intent[] started = new Intent[1];
        waitFor("the next screen", () -> (started[0] = nextStarted(activity)) != null);
        return started[0];
    }

    @Test
    public void showsTheGoodsAndPicksAQuantity() {
        GoodsDetailActivity activity = loaded("2");
        assertEquals("(第1期)平板电脑 10英寸", activity.mTvGoodsDetailTitle.getText().toString());
        assertEquals("价值：￥50.00", activity.mTvGoodsDetailPrice.getText().toString());
        // Goods 2 starts with 50 shares left, so the progress bar's maximum is also 50.
        assertEquals("50", activity.mTvGoodsDetailLeft.getText().toString());
        assertEquals(50, activity.mPbGoodsDetail.getMax());
        activity.mTvGoodsDetailTen.performClick();
        assertEquals("10", activity.mAbGoodsDetail.getAmount());
        // The buy-all-left shortcut sets the amount to the 50 shares remaining, not to a fixed
        // step.
        activity.mTvGoodsDetailBuyLeft.performClick();
        assertEquals("50", activity.mAbGoodsDetail.getAmount());
    }

    @Test
    public void addToCartThenBuyNowGoesToSettlement() {
        String token = login();
        GoodsDetailActivity activity = loaded("1");
        ((EditText) activity.findViewById(R.id.et_widget_amount_button_amount)).setText("");
        activity.mBtnBuy.performClick();
        assertEquals("请输入要加入购物车的数量！", latestToast());
        activity.mTvGoodsDetailFive.performClick();
        activity.mBtnAddToCart.performClick();
        waitFor("the cart", () -> "添加购物车成功".equals(latestToast()));
        assertEquals(1, server.cartCount(PHONE));
        activity.mBtnBuy.performClick();
        assertEquals(SettlementActivity.class.getName(), awaitStarted(activity).getComponent().getClassName());
        assertEquals(5, GoodsStandIn.call(server, "GET", "app/cart/payment", "token", token)
                .getAsJsonObject("data").get("sumMoney").getAsInt());
    }

    @Test
    public void buyNowOfGoodsWithoutImagesGoesToSettlement() {
        login();
        server.addGoods("h", 1);
        String proId = GoodsStandIn.call(server, "GET", "app/prorecord/getProRecordList", "typeFlag", "h")
                .getAsJsonObject("data").getAsJsonObject("page").getAsJsonArray("result").get(0)
                .getAsJsonObject().get("proId").getAsString();
        GoodsDetailActivity activity = loaded(proId);
        activity.mBtnBuy.performClick();
        assertEquals(SettlementActivity.class.getName(), awaitStarted(activity).getComponent().getClassName());
    }

    @Test
    public void pullToRefreshShowsTheNewCounts() {
        String token = login();
        GoodsDetailActivity activity = loaded("2");
        GoodsStandIn.buy(server, token, 2, 5);
        GoodsStandIn.pull(activity.mSrGoodsDetail);
        waitFor("the refreshed goods", () -> !activity.mSrGoodsDetail.isRefreshing());
        // 50 left minus the 5 bought gives 45, and the progress bar now stands at 5.
        assertEquals("45", activity.mTvGoodsDetailLeft.getText().toString());
        assertEquals(5, activity.mPbGoodsDetail.getProgress());
    }

    @Test
    public void follows() {
        login();
        GoodsDetailActivity activity = loaded("3");
        assertEquals("关注", activity.mTvGoodsDetailConcern.getText().toString());
        activity.mTvGoodsDetailConcern.performClick();
        waitFor("followed", () -> "已关注".equals(activity.mTvGoodsDetailConcern.getText().toString()));
        assertEquals("关注成功！", latestToast());
    }

    @Test
    public void anUnknownGoodsShowsTheEmptyViewWithTheMessage() {
        GoodsDetailActivity activity = open("99");
        waitFor("the empty view", () -> activity.mMultiStateView.getViewState() == MultiStateView.VIEW_STATE_EMPTY);
        assertEquals("商品不存在", latestToast());
    }

    @Test
    public void withoutAValidLoginFollowOpensLoginAndBuyLogsOut() {
        // No login has happened, so the follow button opens the login screen instead of calling
        // the server.
        GoodsDetailActivity activity = loaded("4");
        activity.mTvGoodsDetailConcern.performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        PrefsUtils.setLoggedIn(context, true);
        PrefsUtils.setUserToken(context, "stale");
        activity.mBtnBuy.performClick();
        waitFor("the message", () -> "请重新登录".equals(latestToast()));
        assertFalse(PrefsUtils.isLoggedIn(context));
    }
}
