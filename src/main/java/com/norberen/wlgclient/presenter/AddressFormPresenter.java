package com.norberen.wlgclient.presenter;

import com.norberen.wlgclient.base.Presenter;

/**
 * Withdraw contract: load the withdraw info, or withdraw an amount to a bank card.
 */
public interface AddressFormPresenter extends Presenter {

    void addWithdraw(String cardId, String amount, String type);

    void loadWithdrawInfo();
}
