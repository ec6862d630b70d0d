/*
 * Tests the main screen's tab bar: the five tab titles, the cart badge when logged out and when
 * logged in, and the back-button sequence. The tab indicators are reached through Robolectric's
 * TabHost shadow by their tag, which is the tab title. The activity controller is kept in a field
 * so every test's activity can be taken through the rest of its lifecycle after the test ends.
 */
package com.norberen.wlgclient.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TabHost;

import com.norberen.wlgclient.R;
import com.norberen.wlgclient.ShopTestBase;
import com.norberen.wlgclient.api.HomeService;
import com.norberen.wlgclient.api.UserService;
import com.norberen.wlgclient.bean.GoodsItemBean;
import com.norberen.wlgclient.data.ApiClient;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

import cn.bingoogolapple.badgeview.BGABadgeLinearLayout;

public class MainTabsTest extends ShopTestBase {

    /**
     * Stays null when a test fails before building the screen, which the teardown checks.
     */
    private ActivityController<MainActivity> controller;

    /**
     * Pauses, stops and destroys the screen each test built, so it does not outlive its test.
     */
    @After
    public void closeActivity() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void fiveTabsAndANoughtCartBadgeLoggedOut() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Each title is used both as the spec tag to find the indicator and as the text it must
        // show.
        for (String title : new String[] {"首页", "分类", "发现", "购物车", "我的"}) {
            assertEquals(title, text(indicator(activity.mMainTabHost, title), R.id.tab_indicator_txt));
        }
        // With no login, the cart badge reads "0".
        assertEquals("0", cartBadge(activity));
    }

    @Test
    public void cartBadgeShowsTheStandInsCountLoggedIn() {
        String token = login();
        // Fetches the home data through the offline client and takes the first goods of the second
        // home section, so the cart request below uses a real proId and period id.
        GoodsItemBean goods = ApiClient.getInstance().useOffline().create(HomeService.class).getHomeData()
                .toBlocking().first().data.proRecord.get(1).proRecordList.get(0);
        // Adds one share to the cart directly, so the screen built afterwards must fetch the count
        // itself.
        ApiClient.getInstance().useOffline().create(UserService.class)
                .addCart(String.valueOf(goods.proId), "1", goods.id, token).toBlocking().first();
        assertEquals(1, server.cartCount(PHONE));

        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        waitFor("the stand-in's cart count", () -> "1".equals(cartBadge(activity)));
    }

    @Test
    public void backGoesHomeFirstThenExitsOnASecondPress() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // The first back press from any tab but the first only returns to tab 0.
        activity.selectTab(1);
        activity.onBackPressed();
        assertEquals(0, activity.mMainTabHost.getCurrentTab());
        activity.onBackPressed();
        // On the home tab, the next press only toasts the exit hint and does not finish.
        assertEquals(context.getString(R.string.exit), latestToast());
        assertFalse(activity.isFinishing());
        // A further press finishes the screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** The tab's indicator (under Robolectric's TabHost the indicators are kept by their specs). */
    public static View indicator(TabHost host, String title) {
        // Robolectric's TabHost keeps each indicator on its tab spec's shadow, so the spec is
        // looked up by its tag and its shadow is extracted to get the view.
        return Shadow.<ShadowTabHost.ShadowTabSpec>extract(shadowOf(host).getSpecByTag(title)).getIndicatorAsView();
    }

    public static String cartBadge(MainActivity activity) {
        // The cart tab's indicator is a badge layout; its badge text is the displayed count.
        return ((BGABadgeLinearLayout) indicator(activity.mMainTabHost, "购物车")).getBadgeViewHelper().getBadgeText();
    }
}
