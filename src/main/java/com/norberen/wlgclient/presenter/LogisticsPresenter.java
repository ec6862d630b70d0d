package com.norberen.wlgclient.presenter;

import com.norberen.wlgclient.base.Presenter;

/**
 * Logistics contract with a single load call that takes no arguments.
 */
public interface LogisticsPresenter extends Presenter {

    void loadLogistics();
}
