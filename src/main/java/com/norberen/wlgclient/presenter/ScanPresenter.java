package com.norberen.wlgclient.presenter;

import com.norberen.wlgclient.base.Presenter;

/**
 * Scan contract: submit a code with its address details, or load or clear the scan history.
 */
public interface ScanPresenter extends Presenter {

    void submitScan(String code, String address, int id, String addressName);

    void loadScanHistory();

    void clearScanHistory();
}
