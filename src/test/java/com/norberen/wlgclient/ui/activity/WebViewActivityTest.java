/*
 * Checks WebViewActivity in two ways. Opened from the goods detail screen, it renders the goods'
 * description as HTML data under the consult title. Opened with a title and a url, it loads that
 * url, and its JavaScript bridge leads back to the main screen.
 */
package com.norberen.wlgclient.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgclient.h5.JsInterface;
import com.norberen.wlgclient.ShopTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WebViewActivityTest extends ShopTestBase {

    @Test
    public void theGoodsDescriptionOpensFromTheDetail() {
        Intent detail = new Intent(context, GoodsDetailActivity.class).putExtra("proId", "2");
        GoodsDetailActivity goods = Robolectric.buildActivity(GoodsDetailActivity.class, detail).setup().get();
        // The detail screen answers on another thread, so the looper is run until the screen
        // leaves its loading state and the consult row is live.
        waitFor("the goods", () -> goods.mMultiStateView.getViewState() == MultiStateView.VIEW_STATE_CONTENT);
        goods.mRlGoodsDetailConsult.performClick();
        // The intent queued by the click is reused as it is, so whatever extras the detail screen
        // put in it reach the web screen.
        Intent intent = nextStarted(goods);
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());

        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // The description is loaded as data with a base URL, not by url, so the HTML is read back
        // from the shadow's last data load.
        assertEquals("<p>平板电脑 10英寸。</p>", shadowOf(activity.mWebView).getLastLoadDataWithBaseURL().data);
        assertEquals(activity.getString(com.norberen.wlgclient.R.string.consult), activity.mToolbarTitle.getText().toString());
    }

    @Test
    public void aPageLoadsItsUrlAndItsToHomeGoesBackToTheHomeTab() {
        Intent intent = new Intent(context, WebViewActivity.class).putExtra("Title", "关于我们")
                .putExtra("url", "http://app.shop.example/app/help/about.html");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("关于我们", activity.mToolbarTitle.getText().toString());
        assertEquals("http://app.shop.example/app/help/about.html", shadowOf(activity.mWebView).getLastLoadedUrl());

        // The activity registers its JsInterface under the name "android"; calling toHome directly
        // acts as the page's script would.
        JsInterface page = (JsInterface) shadowOf(activity.mWebView).getJavascriptInterface("android");
        page.toHome();
        idle();
        Intent home = nextStarted(activity);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // CLEAR_TOP brings an existing main screen forward and closes the screens above it, and
        // the web screen also finishes itself.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(activity.isFinishing());
    }
}
