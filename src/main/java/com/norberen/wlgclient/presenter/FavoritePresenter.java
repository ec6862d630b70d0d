package com.norberen.wlgclient.presenter;

import com.norberen.wlgclient.base.Presenter;

/**
 * My shares list contract with a refresh step and a load-more step.
 */
public interface FavoritePresenter extends Presenter {

    void refreshShares();

    void loadMoreShares();
}
