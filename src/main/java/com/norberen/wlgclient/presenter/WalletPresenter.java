package com.norberen.wlgclient.presenter;

import com.norberen.wlgclient.base.Presenter;

/**
 * Wallet contract: balance, withdrawal list and a withdraw action. None of these calls take
 * arguments.
 */
public interface WalletPresenter extends Presenter {

    void loadBalance();

    void loadWithdrawals();

    void withdraw();
}
