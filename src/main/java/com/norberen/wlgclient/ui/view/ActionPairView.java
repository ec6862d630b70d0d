/*
 * View contract with two untyped HttpResult callbacks, one for each of two separate actions.
 */
package com.norberen.wlgclient.ui.view;

import com.norberen.wlgclient.base.BaseView;
import com.norberen.wlgclient.bean.HttpResult;

public interface ActionPairView extends BaseView {

    void onFirstActionResult(HttpResult result);

    void onSecondActionResult(HttpResult result);
}
