package com.norberen.wlgclient.presenter;

import com.norberen.wlgclient.base.Presenter;

/**
 * Paged list of one goods: refresh it for a goods id, load the next page, or show a cached page.
 */
public interface PointsPresenter extends Presenter {

    void refresh(int goodsId);

    void loadMore();

    void loadCached(int id);
}
