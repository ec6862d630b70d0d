package com.norberen.wlgclient.presenter;

import com.norberen.wlgclient.base.Presenter;

/**
 * History list contract with an initial load and a load-more step.
 */
public interface HistoryPresenter extends Presenter {

    void loadHistory();

    void loadMoreHistory();
}
