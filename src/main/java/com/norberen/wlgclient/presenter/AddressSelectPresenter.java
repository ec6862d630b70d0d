package com.norberen.wlgclient.presenter;

import com.norberen.wlgclient.base.Presenter;

/**
 * Address contract keyed by string ids: load detail, choose a region, delete, or set the default.
 */
public interface AddressSelectPresenter extends Presenter {

    void loadAddressDetail(String addressId);

    void selectRegion(String selectId, String addressDetail);

    void deleteAddressById(String infoId);

    void setDefaultAddressById(String type, String addressId);
}
