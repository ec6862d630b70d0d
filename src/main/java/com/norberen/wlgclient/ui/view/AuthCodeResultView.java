/*
 * Sending a code yields a bare AuthCodeBean; the second callback receives an untyped HttpResult.
 */
package com.norberen.wlgclient.ui.view;

import com.norberen.wlgclient.base.BaseView;
import com.norberen.wlgclient.bean.AuthCodeBean;
import com.norberen.wlgclient.bean.HttpResult;

public interface AuthCodeResultView extends BaseView {
    void onAuthCodeSent(AuthCodeBean codeResult);

    void onAuthCodeResult(HttpResult result);
}
