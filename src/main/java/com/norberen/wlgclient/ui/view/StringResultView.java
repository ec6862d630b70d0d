package com.norberen.wlgclient.ui.view;

import com.norberen.wlgclient.base.BaseView;
import com.norberen.wlgclient.bean.HttpResult;

/**
 * The upload is typed as String; the save result is an untyped HttpResult.
 */
public interface StringResultView extends BaseView {
    void onStringResult(HttpResult<String> result);

    void onStringSaved(HttpResult result);
}
