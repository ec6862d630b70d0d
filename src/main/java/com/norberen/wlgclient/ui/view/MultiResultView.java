/*
 * Four independent callbacks, each receiving an untyped HttpResult; nothing but the method name
 * tells them apart.
 */
package com.norberen.wlgclient.ui.view;

import com.norberen.wlgclient.base.BaseView;
import com.norberen.wlgclient.bean.HttpResult;

public interface MultiResultView extends BaseView {
    void onFirstResult(HttpResult result);

    void onSecondResult(HttpResult result);

    void onThirdResult(HttpResult result);

    void onFourthResult(HttpResult result);
}
