package com.norberen.wlgclient.presenter;

import com.norberen.wlgclient.base.Presenter;

/**
 * Loads the user that a token belongs to.
 */
public interface SearchPresenter extends Presenter {
    void loadUser(String token);
}
