/*
 * Receives category items as a plain list, with no HttpResult wrapped around it.
 */
package com.norberen.wlgclient.ui.view;

import com.norberen.wlgclient.base.BaseView;
import com.norberen.wlgclient.bean.CategoryItemBean;

import java.util.List;

public interface CategoryItemsView extends BaseView {

    void onCategoryItemsLoaded(List<CategoryItemBean> result);

}
