package com.norberen.wlgclient.presenter;

import com.norberen.wlgclient.base.Presenter;

/**
 * Changes the password, given the old password and the new one.
 */
public interface ChangePasswordPresenter extends Presenter {

    void changePassword(String oldPassword, String newPassword);
}
