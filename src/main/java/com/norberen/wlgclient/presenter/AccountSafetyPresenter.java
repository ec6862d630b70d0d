/*
 * Contract with one argument-free call that loads the account's safety status.
 */
package com.norberen.wlgclient.presenter;

import com.norberen.wlgclient.base.Presenter;

public interface AccountSafetyPresenter extends Presenter {

    void loadSafetyStatus();
}
