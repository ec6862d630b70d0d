package com.norberen.wlgclient.presenter;

import com.norberen.wlgclient.base.Presenter;

/**
 * Settlement contract: load the user, load the settlement, or pay the cart. None of these calls take
 * arguments.
 */
public interface SettingsPresenter extends Presenter {

    void loadUser();

    void loadSettlement();

    void payCart();
}
