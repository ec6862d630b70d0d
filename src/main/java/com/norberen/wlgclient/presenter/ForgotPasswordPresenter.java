package com.norberen.wlgclient.presenter;

import com.norberen.wlgclient.base.Presenter;

/**
 * Add bank card contract: add a card from its data, or load the card info to choose from.
 */
public interface ForgotPasswordPresenter extends Presenter {

    void addBankCard(String data);

    void loadBankCardInfo();
}
