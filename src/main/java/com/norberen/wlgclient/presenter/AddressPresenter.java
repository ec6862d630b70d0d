/*
 * Address list contract: load the list, set a default or delete one by id and list position, or
 * confirm one with two ids.
 */
package com.norberen.wlgclient.presenter;

import com.norberen.wlgclient.base.Presenter;

public interface AddressPresenter extends Presenter {

    void setDefaultAddress(int id, int position);

    void loadAddresses();

    void deleteAddress(int id, int position);

    void confirmAddress(int addressId, int postId);
}
