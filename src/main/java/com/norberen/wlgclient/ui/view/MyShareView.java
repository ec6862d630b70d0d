package com.norberen.wlgclient.ui.view;

import com.norberen.wlgclient.base.BaseView;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.bean.MyShare;

/**
 * The first page and the appended pages both receive the same typed HttpResult.
 */
public interface MyShareView extends BaseView {

    void onMyShareLoaded(HttpResult<MyShare> result);

    void onMyShareAppended(HttpResult<MyShare> result);

}
