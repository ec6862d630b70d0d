/*
 * Home screen contract with separate callbacks for the page data as HomeFragmentBean and for a
 * cart result as AddCartResultBean.
 */
package com.norberen.wlgclient.ui.view;

import com.norberen.wlgclient.base.BaseView;
import com.norberen.wlgclient.bean.AddCartResultBean;
import com.norberen.wlgclient.bean.HomeFragmentBean;
import com.norberen.wlgclient.bean.HttpResult;

public interface HomeView extends BaseView {

    void onHomeCartResult(HttpResult<AddCartResultBean> result);

    void onHomeLoaded(HttpResult<HomeFragmentBean> result);

}
