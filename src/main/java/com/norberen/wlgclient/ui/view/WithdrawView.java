package com.norberen.wlgclient.ui.view;

import com.norberen.wlgclient.base.BaseView;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.bean.WithdrawInfo;

/**
 * Withdraw info is typed; a withdrawal's result arrives as an untyped HttpResult.
 */
public interface WithdrawView extends BaseView {
    void onWithdrawInfoLoaded(HttpResult<WithdrawInfo> result);

    void onWithdrawResult(HttpResult result);
}
