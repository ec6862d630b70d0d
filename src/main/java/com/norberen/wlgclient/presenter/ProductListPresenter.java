package com.norberen.wlgclient.presenter;

import com.norberen.wlgclient.base.Presenter;

/**
 * Announced list contract with a refresh step and a load-more step.
 */
public interface ProductListPresenter extends Presenter {
    void refreshAnnounces();

    void loadMoreAnnounces();
}
