package com.norberen.wlgclient.presenter;

import com.norberen.wlgclient.base.Presenter;

/**
 * Phone change contract: check the current phone with a code, then change it to a new phone with its code.
 */
public interface AddressSelectPresenter extends Presenter {

    void checkPhoneCode(String phone);

    void checkPhone(String phone, String code);

    void changePhoneCode(String phone);

    void changePhone(String phone, String code);
}
