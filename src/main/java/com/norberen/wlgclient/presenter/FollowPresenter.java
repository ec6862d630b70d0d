package com.norberen.wlgclient.presenter;

import com.norberen.wlgclient.base.Presenter;

/**
 * Follow contract: load followers by phone number, or remove one by shop id.
 */
public interface FollowPresenter extends Presenter {

    void loadFollowers(String phoneNumber);

    void removeFollower(String shopId);
}
