/*
 * A single callback that delivers one action's result as an untyped HttpResult.
 */
package com.norberen.wlgclient.ui.view;

import com.norberen.wlgclient.base.BaseView;
import com.norberen.wlgclient.bean.HttpResult;

public interface ActionView extends BaseView {
    void onActionResult(HttpResult result);
}
