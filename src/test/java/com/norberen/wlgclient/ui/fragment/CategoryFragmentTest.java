package com.norberen.wlgclient.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.norberen.wlgclient.R;
import com.norberen.wlgclient.ShopTestBase;
import com.norberen.wlgclient.ui.activity.CategoryDetailActivity;
import com.norberen.wlgclient.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class CategoryFragmentTest extends ShopTestBase {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    private CategoryFragment openCategories() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        activity.selectTab(1);
        idle();
        CategoryFragment category = (CategoryFragment) activity.getSupportFragmentManager().findFragmentByTag("分类");
        category.mListView.measure(0, 0);
        category.mListView.layout(0, 0, 1080, 1920);
        return category;
    }

    @After
    public void closeActivity() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private void assertOpened(String extra, String value, String title) {
        Intent next = nextStarted(activity);
        assertEquals(CategoryDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(value, next.getStringExtra(extra));
        assertEquals(title, next.getStringExtra("Title"));
    }

    @Test
    public void aCategoryAndTheAllGoodsRowOpenTheirList() {
        CategoryFragment category = openCategories();
        assertEquals(10, category.mListView.getCount());
        category.mListView.getChildAt(1).findViewById(R.id.rl_category_item).performClick();
        assertOpened("typeFlag", "i", "手机平板");
        category.mListView.getChildAt(0).findViewById(R.id.rl_category_header).performClick();
        assertOpened("typeFlag", "a", "全部商品");
    }

    @Test
    public void aSearchFromTheBoxOpensTheListWithTheKeyword() {
        CategoryFragment category = openCategories();
        EditText box = category.mListView.getChildAt(0).findViewById(R.id.et_category_header);
        box.setText("手机");
        category.mListView.getChildAt(0).findViewById(R.id.btn_category_search).performClick();
        assertOpened("search", "手机", "手机");
        assertEquals("", box.getText().toString());
        box.setText("耳机");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertOpened("search", "耳机", "耳机");
    }

    @Test
    public void anEmptyKeywordOnlyShowsItsToast() {
        CategoryFragment category = openCategories();
        category.mListView.getChildAt(0).findViewById(R.id.btn_category_search).performClick();
        assertEquals("请输入要搜索的信息！", latestToast());
        assertNull(nextStarted(activity));
    }
}
