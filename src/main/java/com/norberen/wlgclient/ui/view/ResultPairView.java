/*
 * Two callbacks, primary and secondary, each receiving an untyped HttpResult.
 */
package com.norberen.wlgclient.ui.view;

import com.norberen.wlgclient.base.BaseView;
import com.norberen.wlgclient.bean.HttpResult;

public interface ResultPairView extends BaseView {
    void onPrimaryResult(HttpResult result);

    void onSecondaryResult(HttpResult result);
}
