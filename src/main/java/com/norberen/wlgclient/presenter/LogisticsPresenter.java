package com.norberen.wlgclient.presenter;

import com.norberen.wlgclient.base.Presenter;

/**
 * Reward rules contract with a single load call that takes no arguments.
 */
public interface LogisticsPresenter extends Presenter {

    void loadRewards();
}
