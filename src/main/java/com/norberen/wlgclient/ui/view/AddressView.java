/*
 * The address list arrives as a bare MyAddress, while setting the default and deleting each report
 * an HttpResult plus the affected list position.
 */
package com.norberen.wlgclient.ui.view;

import com.norberen.wlgclient.base.BaseView;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.bean.MyAddress;

public interface AddressView extends BaseView {

    void onAddressResult(HttpResult result);

    void onAddressDefaultSet(HttpResult result, int position);

    void onAddressesLoaded(MyAddress result);

    void onAddressDeleted(HttpResult httpResult, int index);
}
