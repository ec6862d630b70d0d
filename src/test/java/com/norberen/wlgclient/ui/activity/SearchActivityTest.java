/*
 * Checks the search screen. A keyword starts the category goods list with that keyword as both
 * search term and title, and the list then shows the one matching goods. An empty keyword only
 * shows a toast and starts nothing.
 */
package com.norberen.wlgclient.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.norberen.wlgclient.R;
import com.norberen.wlgclient.ShopTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SearchActivityTest extends ShopTestBase {

    @Test
    public void aKeywordOpensTheGoodsListOfTheSearch() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        activity.mEtSearch.setText("耳机");
        activity.mBtnSearch.performClick();
        Intent intent = nextStarted(activity);
        assertEquals(CategoryDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("耳机", intent.getStringExtra("search"));
        // The same keyword fills both extras: search drives the query and Title the toolbar.
        assertEquals("耳机", intent.getStringExtra("Title"));

        CategoryDetailActivity list = Robolectric.buildActivity(CategoryDetailActivity.class, intent).setup().get();
        assertEquals("耳机", list.mToolbarTitle.getText().toString());
        // The results load asynchronously; one row is expected for this keyword.
        waitFor("search results", () -> GoodsStandIn.rows(list.mLvCategoryDetail) == 1);
        assertEquals("(第1期) 蓝牙耳机", text(GoodsStandIn.row(list.mLvCategoryDetail, 0), R.id.tv_category_detail_title));
    }

    @Test
    public void anEmptyKeywordAsksForOne() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        activity.mBtnSearch.performClick();
        assertEquals("请输入要搜索的信息！", latestToast());
        // nextStarted gives null here because the empty keyword started no screen.
        assertNull(nextStarted(activity));
    }
}
