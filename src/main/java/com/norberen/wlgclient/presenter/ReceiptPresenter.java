package com.norberen.wlgclient.presenter;

import com.norberen.wlgclient.base.Presenter;

/**
 * Franchisee contract with a single join call that takes no arguments.
 */
public interface ReceiptPresenter extends Presenter {

    void addFranchisee();
}
