package com.norberen.wlgclient.presenter;

import com.norberen.wlgclient.base.Presenter;

/**
 * Checks whether a user with the given phone number exists.
 */
public interface OrderCancelPresenter extends Presenter {

    void checkUserExists(String phone);
}
