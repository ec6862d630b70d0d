package com.norberen.wlgclient.presenter;

import com.norberen.wlgclient.base.Presenter;

/**
 * Favorites list contract with an initial load and a load-more step.
 */
public interface FavoritePresenter extends Presenter {

    void loadFavorites();

    void loadMoreFavorites();
}
