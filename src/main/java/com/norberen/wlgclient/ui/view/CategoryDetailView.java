package com.norberen.wlgclient.ui.view;

import com.norberen.wlgclient.base.BaseView;
import com.norberen.wlgclient.bean.AddCartResultBean;
import com.norberen.wlgclient.bean.CategoryDetailBean;
import com.norberen.wlgclient.bean.HttpResult;

/**
 * The first page and the appended pages share a typed HttpResult. Adding to the cart reports separately.
 */
public interface CategoryDetailView extends BaseView {
    void onCategoryDetailLoaded(HttpResult<CategoryDetailBean> result);

    void onAddCartResult(HttpResult<AddCartResultBean> result);

    void onCategoryDetailAppended(HttpResult<CategoryDetailBean> result);
}
