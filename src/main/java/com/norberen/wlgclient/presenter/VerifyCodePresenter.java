package com.norberen.wlgclient.presenter;

import com.norberen.wlgclient.base.Presenter;

/**
 * Sends a verification code to the given phone number.
 */
public interface VerifyCodePresenter extends Presenter {

    void sendVerificationCode(String phoneNumber);
}
