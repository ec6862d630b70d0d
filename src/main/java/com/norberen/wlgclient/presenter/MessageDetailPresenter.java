package com.norberen.wlgclient.presenter;

import com.norberen.wlgclient.base.Presenter;

/**
 * Email contract: send a code to an email, or bind the email with its code.
 */
public interface MessageDetailPresenter extends Presenter {

    void sendEmailCode(String email);

    void bindEmail(String email, String code);
}
