/*
 * The most general view contract here: one untyped HttpResult callback.
 */
package com.norberen.wlgclient.ui.view;

import com.norberen.wlgclient.base.BaseView;
import com.norberen.wlgclient.bean.HttpResult;

public interface ResultView extends BaseView {
    void onResult(HttpResult result);
}
