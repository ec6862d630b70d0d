package com.norberen.wlgclient.presenter;

import com.norberen.wlgclient.base.Presenter;

/**
 * Exchange contract: load the exchange rate, or exchange an amount of lebi.
 */
public interface InvitePresenter extends Presenter {

    void exchangeLebi(String lebi);

    void loadExchangeRate();
}
