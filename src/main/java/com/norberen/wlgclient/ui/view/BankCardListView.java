package com.norberen.wlgclient.ui.view;

import com.norberen.wlgclient.base.BaseView;
import com.norberen.wlgclient.bean.BankCard;
import com.norberen.wlgclient.bean.HttpResult;

import java.util.List;

/**
 * Loading, deleting and setting the default each report through their own callback.
 */
public interface BankCardListView extends BaseView {

    void onBankCardsLoaded(HttpResult<List<BankCard>> result);

    void onBankCardDeleted(HttpResult result);

    void onBankCardDefaultSet(HttpResult result);

}
