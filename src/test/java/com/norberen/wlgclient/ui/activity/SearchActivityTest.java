package com.norberen.wlgclient.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.ListView;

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
        assertEquals("耳机", intent.getStringExtra("Title"));

        CategoryDetailActivity list = Robolectric.buildActivity(CategoryDetailActivity.class, intent).setup().get();
        assertEquals("耳机", list.mToolbarTitle.getText().toString());
        ListView lv = list.mLvCategoryDetail;
        waitFor("search results", () -> lv.getAdapter() != null && lv.getCount() > 0);
        assertEquals(1, list.mLvCategoryDetail.getAdapter().getCount() - lv.getFooterViewsCount());
        assertEquals("(第1期) 蓝牙耳机", text(lv.getAdapter().getView(0, null, lv), R.id.tv_category_detail_title));
    }

    @Test
    public void anEmptyKeywordAsksForOne() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        activity.mBtnSearch.performClick();
        assertEquals("请输入要搜索的信息！", latestToast());
        assertNull(nextStarted(activity));
    }
}
