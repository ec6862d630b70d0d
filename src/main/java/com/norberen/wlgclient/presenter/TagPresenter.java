package com.norberen.wlgclient.presenter;

import com.norberen.wlgclient.base.Presenter;

/**
 * User info contract: load the user info, or update it by a string.
 */
public interface TagPresenter extends Presenter {
    void updateUserInfo(String value);

    void loadUserInfo();
}
