package com.norberen.wlgclient.presenter;

import com.norberen.wlgclient.base.Presenter;

/**
 * Followed goods contract: refresh, show the cached page, or load more. None of these calls take
 * arguments.
 */
public interface WalletPresenter extends Presenter {

    void refreshConcerns();

    void loadCachedConcerns();

    void loadMoreConcerns();
}
