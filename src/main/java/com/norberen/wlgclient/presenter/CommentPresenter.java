package com.norberen.wlgclient.presenter;

import com.norberen.wlgclient.base.Presenter;

/**
 * Purchase record contract. Refreshing and reading the cache both take the token and a state.
 */
public interface CommentPresenter extends Presenter {
    void refreshRecords(String token, int state);

    void loadMoreRecords();

    void loadCachedRecords(String token, int state);
}
