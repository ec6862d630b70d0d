/*
 * View contract that reports a single action's outcome as an untyped HttpResult.
 */
package com.norberen.wlgclient.ui.view;

import com.norberen.wlgclient.base.BaseView;
import com.norberen.wlgclient.bean.HttpResult;

public interface ActionResultView extends BaseView {
    void onActionResult(HttpResult result);
}
