package com.norberen.wlgclient.presenter;

import com.norberen.wlgclient.base.Presenter;

/**
 * Notice list contract: show the cached notices, or load them.
 */
public interface HistoryPresenter extends Presenter {

    void loadCachedNotices();

    void loadNotices();
}
