package com.norberen.wlgclient.presenter;

import com.norberen.wlgclient.base.Presenter;
import com.norberen.wlgclient.bean.CategoryItemBean;

/**
 * Category contract: load the categories, select a bean, or search by a text.
 */
public interface CategoryPresenter extends Presenter {

    void selectCategory(CategoryItemBean category);

    void searchCategory(String text);

    void loadCategories();
}
