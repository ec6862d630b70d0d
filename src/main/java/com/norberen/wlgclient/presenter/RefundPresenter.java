package com.norberen.wlgclient.presenter;

import com.norberen.wlgclient.base.Presenter;

/**
 * Invite list contract with a refresh step and a load-more step.
 */
public interface RefundPresenter extends Presenter {

    void refreshInvites();

    void loadMoreInvites();
}
