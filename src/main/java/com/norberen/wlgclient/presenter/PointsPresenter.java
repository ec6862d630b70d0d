package com.norberen.wlgclient.presenter;

import com.norberen.wlgclient.base.Presenter;

/**
 * Points contract: load points for a goods id, load the rules, or exchange a count.
 */
public interface PointsPresenter extends Presenter {

    void loadPoints(int goodsId);

    void loadPointRules();

    void exchangePoints(int num);
}
