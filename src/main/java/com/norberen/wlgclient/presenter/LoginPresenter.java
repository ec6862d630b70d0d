/*
 * Login contract: log in with a phone number and password, or save a returned user bean.
 */
package com.norberen.wlgclient.presenter;

import com.norberen.wlgclient.base.Presenter;
import com.norberen.wlgclient.bean.LoginUserBean;

public interface LoginPresenter extends Presenter {

    void saveUserInfo(LoginUserBean loginUser);

    void login(String phoneNumber, String password);
}
