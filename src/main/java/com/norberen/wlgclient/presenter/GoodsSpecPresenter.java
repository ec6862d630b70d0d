package com.norberen.wlgclient.presenter;

import com.norberen.wlgclient.base.Presenter;

/**
 * Address contract. updateAddress takes the same arguments as addAddress, plus the address id.
 */
public interface GoodsSpecPresenter extends Presenter {

    void addAddress(String receiver, String phone, String province, String city, String district, String detail, int isDefault);

    void updateAddress(String receiver, String phone, String province, String city, String district, String detail, int addressId, int isDefault);
}
