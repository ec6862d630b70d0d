package com.norberen.wlgclient.presenter;

import com.norberen.wlgclient.base.Presenter;

/**
 * Receipt contract with a single load call that takes no arguments.
 */
public interface ReceiptPresenter extends Presenter {

    void loadReceipt();
}
