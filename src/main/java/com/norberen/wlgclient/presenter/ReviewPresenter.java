package com.norberen.wlgclient.presenter;

import com.norberen.wlgclient.base.Presenter;

/**
 * Auth code contract. Sending a code and checking it both take the phone number.
 */
public interface ReviewPresenter extends Presenter {

    void sendAuthCode(String phone, String sign);

    void checkAuthCode(String phone, String code);
}
