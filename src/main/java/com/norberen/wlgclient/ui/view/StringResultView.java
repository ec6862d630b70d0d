package com.norberen.wlgclient.ui.view;

import com.norberen.wlgclient.base.BaseView;
import com.norberen.wlgclient.bean.HttpResult;

/**
 * Success is typed as String; failure is an untyped HttpResult.
 */
public interface StringResultView extends BaseView {
    void onStringResult(HttpResult<String> result);

    void onStringFailed(HttpResult result);
}
