package com.norberen.wlgclient.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgclient.R;
import com.norberen.wlgclient.ShopTestBase;
import com.norberen.wlgclient.api.HomeService;
import com.norberen.wlgclient.api.UserService;
import com.norberen.wlgclient.bean.GoodsItemBean;
import com.norberen.wlgclient.data.ApiClient;
import com.norberen.wlgclient.server.ShopServer;
import com.norberen.wlgclient.ui.activity.LoginActivity;
import com.norberen.wlgclient.ui.activity.MainActivity;
import com.norberen.wlgclient.ui.activity.MainTabsTest;
import com.norberen.wlgclient.utils.PrefsUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class HomeFragmentTest extends ShopTestBase {

    private ActivityController<MainActivity> controller;

    private HomeFragment openHome() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return (HomeFragment) controller.get().getSupportFragmentManager().findFragmentByTag("首页");
    }

    private void waitForGoods(HomeFragment home) {
        waitFor("home goods", () -> home.mMultiStateView.getViewState() == MultiStateView.VIEW_STATE_CONTENT
                && home.mRvHome.getAdapter() != null && home.mRvHome.getAdapter().getItemCount() > 3);
    }

    @After
    public void closeActivity() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void pullToRefreshReloadsTheHome() {
        HomeFragment home = openHome();
        waitForGoods(home);
        RecyclerView.Adapter before = home.mRvHome.getAdapter();
        home.mSwipeRefreshLayout.setRefreshing(true);
        home.onRefresh();
        waitFor("reloaded home", () -> home.mRvHome.getAdapter() != before && !home.mSwipeRefreshLayout.isRefreshing());
        assertNotSame(before, home.mRvHome.getAdapter());
    }

    @Test
    public void errorViewWhileTheStandInIsDownAndItsReloadBringsTheDataBack() {
        server.stop();
        HomeFragment home = openHome();
        waitFor("the error view", () -> home.mMultiStateView.getViewState() == MultiStateView.VIEW_STATE_ERROR);

        server = ShopServer.start(0);
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        home.mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.btn_error_reload).performClick();
        waitForGoods(home);
    }

    @Test
    public void addToCartFromHomeAsksForLoginWhenLoggedOut() {
        HomeFragment home = openHome();
        waitForGoods(home);
        addToCart(home);
        Intent next = nextStarted(controller.get());
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, server.cartCount(PHONE));
    }

    @Test
    public void addToCartFromHomeRaisesTheStandInsCountAndTheBadge() {
        login();
        HomeFragment home = openHome();
        waitForGoods(home);
        addToCart(home);
        waitFor("the cart badge", () -> "1".equals(MainTabsTest.cartBadge(controller.get())));
        assertEquals(1, server.cartCount(PHONE));
        assertEquals("添加购物车成功", latestToast());
    }

    @Test
    public void addToCartFromHomeShowsTheStandInsRefusal() {
        String token = login();
        HomeFragment home = openHome();
        waitForGoods(home);
        GoodsItemBean goods = ApiClient.getInstance().useOffline().create(HomeService.class).getHomeData()
                .toBlocking().first().data.proRecord.get(0).proRecordList.get(0);
        ApiClient.getInstance().useOffline().create(UserService.class)
                .addCart(String.valueOf(goods.proId), String.valueOf(goods.total), goods.id, token).toBlocking().first();
        addToCart(home);
        waitFor("the refusal", () -> ("本期剩余" + goods.total + "人次").equals(latestToast()));
    }

    @Test
    public void addToCartWithAnExpiredLoginLogsOutAndTheNextAddAsksForLogin() {
        login();
        PrefsUtils.setUserToken(context, "expired");
        HomeFragment home = openHome();
        waitForGoods(home);
        addToCart(home);
        waitFor("logged out", () -> !PrefsUtils.isLoggedIn(context));
        assertEquals("请重新登录", latestToast());
        addToCart(home);
        assertEquals(LoginActivity.class.getName(), nextStarted(controller.get()).getComponent().getClassName());
    }

    /** Clicks the cart icon of the first goods cell (after the banner and the first title). */
    private void addToCart(HomeFragment home) {
        RecyclerView list = home.mRvHome;
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_home_goods_addToCart).performClick();
    }

}
