/*
 * Card details arrive typed as BankCardInfo, while an action on a card reports an untyped
 * HttpResult.
 */
package com.norberen.wlgclient.ui.view;

import com.norberen.wlgclient.base.BaseView;
import com.norberen.wlgclient.bean.BankCardInfo;
import com.norberen.wlgclient.bean.HttpResult;

public interface BankCardView extends BaseView {

    void onBankCardActionResult(HttpResult result);

    void onBankCardInfoLoaded(HttpResult<BankCardInfo> result);

}
