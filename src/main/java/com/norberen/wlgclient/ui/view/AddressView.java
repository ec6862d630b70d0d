package com.norberen.wlgclient.ui.view;

import com.norberen.wlgclient.base.BaseView;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.bean.MyAddress;

/**
 * The position or index tells which list item an item result belongs to.
 */
public interface AddressView extends BaseView {

    void onAddressResult(HttpResult result);

    void onAddressItemResult(HttpResult result, int position);

    void onAddressSelected(MyAddress address);

    void onAddressItemFailed(HttpResult httpResult, int index);
}
