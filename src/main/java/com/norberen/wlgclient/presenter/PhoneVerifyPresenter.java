/*
 * Phone verification contract: verify a number, resend its code, or load the phone state.
 */
package com.norberen.wlgclient.presenter;

import com.norberen.wlgclient.base.Presenter;

public interface PhoneVerifyPresenter extends Presenter {

    void verifyPhone(String phoneNumber);

    void loadPhoneState();

    void resendPhoneCode(String phoneNumber);
}
