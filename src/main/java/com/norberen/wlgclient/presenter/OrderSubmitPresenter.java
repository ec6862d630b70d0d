package com.norberen.wlgclient.presenter;

import com.norberen.wlgclient.base.Presenter;

/**
 * Password contract: set a new password by phone, or change it with the old one.
 */
public interface OrderSubmitPresenter extends Presenter {

    void updatePassword(String phone, String password, String repeatPassword);

    void resetPassword(String oldPassword, String password, String repeatPassword);
}
