package com.norberen.wlgclient.presenter;

import com.norberen.wlgclient.base.Presenter;

/**
 * Franchisee reward contract: load the account, refresh the rewards, or load more. None of these calls
 * take arguments.
 */
public interface TicketPresenter extends Presenter {

    void loadRecommendAccount();

    void refreshRewards();

    void loadMoreRewards();
}
