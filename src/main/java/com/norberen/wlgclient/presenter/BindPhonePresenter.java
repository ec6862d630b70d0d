package com.norberen.wlgclient.presenter;

import com.norberen.wlgclient.base.Presenter;

/**
 * Bank card list contract: load the cards, set one as the default, or delete one.
 */
public interface BindPhonePresenter extends Presenter {

    void setDefaultBankCard(String id);

    void loadBankCards();

    void deleteBankCard(String id);
}
