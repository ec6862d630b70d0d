package com.norberen.wlgclient.presenter;

import com.norberen.wlgclient.base.Presenter;

/**
 * Forgot-password contract: send a reset code, or load the reset state.
 */
public interface ForgotPasswordPresenter extends Presenter {

    void sendResetCode(String phoneNumber);

    void loadResetState();
}
