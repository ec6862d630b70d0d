package com.norberen.wlgclient.presenter;

import com.norberen.wlgclient.base.Presenter;

/**
 * Address form contract: save the address, tel and addressee, or load the regions.
 */
public interface AddressFormPresenter extends Presenter {

    void saveAddressForm(String address, String tel, String addressee);

    void loadRegions();
}
