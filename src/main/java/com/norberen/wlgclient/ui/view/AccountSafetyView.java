/*
 * Callback contract through which a screen receives the account safety status wrapped in an
 * HttpResult.
 */
package com.norberen.wlgclient.ui.view;

import com.norberen.wlgclient.base.BaseView;
import com.norberen.wlgclient.bean.AccountSafetyStatus;
import com.norberen.wlgclient.bean.HttpResult;

public interface AccountSafetyView extends BaseView {
    void onAccountSafetyLoaded(HttpResult<AccountSafetyStatus> result);
}
