package com.norberen.wlgclient.presenter;

import com.norberen.wlgclient.base.Presenter;

/**
 * Loads the detail of a purchase record, given its period's record id and type.
 */
public interface PaymentPresenter extends Presenter {

    void loadRecordDetail(String proRecordId, String type);
}
