/*
 * Registration contract: request a code for a phone, register with phone, invite code, password
 * and code, load countries, or save the new user.
 */
package com.norberen.wlgclient.presenter;

import com.norberen.wlgclient.base.Presenter;
import com.norberen.wlgclient.bean.LoginUserBean;

public interface RegisterPresenter extends Presenter {

    void saveLoginUser(LoginUserBean newUser);

    void requestCode(String phoneNumber);

    void register(String phoneNumber, String inviteCode, String password, String verificationCode);

    void loadCountries();
}
