package com.norberen.wlgclient.presenter;

import com.norberen.wlgclient.base.Presenter;

/**
 * Phone binding contract: send a bind code, check the binding, or bind a number.
 */
public interface BindPhonePresenter extends Presenter {

    void sendBindCode(String phoneNumber);

    void checkBinding();

    void bindPhone(String phoneNumber);
}
