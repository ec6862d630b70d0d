/*
 * A single callback that acknowledges a request with an untyped HttpResult.
 */
package com.norberen.wlgclient.ui.view;

import com.norberen.wlgclient.base.BaseView;
import com.norberen.wlgclient.bean.HttpResult;

public interface ResultAckView extends BaseView {
    void onAckResult(HttpResult result);
}
