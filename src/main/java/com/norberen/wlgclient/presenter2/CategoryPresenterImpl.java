/*
 * Builds a fixed, in-memory list of nine categories and opens CategoryDetailActivity for either a
 * chosen category or a search text. Nothing here uses the network. The list is rebuilt on every
 * loadCategories call and passed straight to the view. The two navigation methods start the same
 * activity with different extras: typeFlag for a category and search for a text, each together
 * with a Title.
 */
package com.norberen.wlgclient.presenter2;

import android.content.Context;
import android.content.Intent;

import com.norberen.wlgclient.R;
import com.norberen.wlgclient.base.BasePresenter;
import com.norberen.wlgclient.bean.CategoryItemBean;
import com.norberen.wlgclient.presenter.CategoryPresenter;
import com.norberen.wlgclient.ui.activity.CategoryDetailActivity;
import com.norberen.wlgclient.ui.view.CategoryItemsView;

import java.util.ArrayList;
import java.util.List;

public class CategoryPresenterImpl extends BasePresenter implements CategoryPresenter
{

    private Context context;
    private CategoryItemsView view;
    /**
     * Replaced by a new list on each loadCategories call, so repeated calls never pile up
     * duplicate entries.
     */
    private List<CategoryItemBean> categories;
    public CategoryPresenterImpl(Context context, CategoryItemsView view)
    {
        this.context = context;
        this.view = view;
    }

    @Override
    public void loadCategories()
    {
        categories = new ArrayList<>();
        // Each entry pairs a drawable, a display title and the typeFlag string that selectCategory
        // later puts into the intent.
        categories.add(new CategoryItemBean(R.drawable.list_pro01, "手机平板", "i"));
        categories.add(new CategoryItemBean(R.drawable.list_pro02, "数码科技", "c"));
        categories.add(new CategoryItemBean(R.drawable.list_pro03, "美食天地", "k"));
        categories.add(new CategoryItemBean(R.drawable.list_pro04, "轻奢时尚", "e"));
        categories.add(new CategoryItemBean(R.drawable.list_pro05, "家用电器", "d"));
        categories.add(new CategoryItemBean(R.drawable.list_pro06, "卡券系列", "b"));
        categories.add(new CategoryItemBean(R.drawable.list_pro07, "户外运动", "j"));
        categories.add(new CategoryItemBean(R.drawable.list_pro08, "生活超市", "g"));
        categories.add(new CategoryItemBean(R.drawable.list_pro09, "其他商品", "h"));

        view.onCategoryItemsLoaded(categories);
    }

    @Override
    public void selectCategory(CategoryItemBean item)
    {
        Intent intent = new Intent(context, CategoryDetailActivity.class);
        // item.typeFlag becomes the activity's typeFlag extra, and no search extra is added on
        // this path.
        intent.putExtra("typeFlag", item.typeFlag);
        intent.putExtra("Title", item.title);
        context.startActivity(intent);
    }

    @Override
    public void searchCategory(String text)
    {
        // The search text is sent as both the search extra and the Title extra, and no typeFlag
        // extra is set.
        Intent intent = new Intent(context, CategoryDetailActivity.class);
        intent.putExtra("search", text);
        intent.putExtra("Title", text);
        context.startActivity(intent);
    }
}
