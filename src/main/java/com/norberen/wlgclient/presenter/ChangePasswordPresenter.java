package com.norberen.wlgclient.presenter;

import com.norberen.wlgclient.base.Presenter;

/**
 * Loads an announced period, given the goods id and the period's record id.
 */
public interface ChangePasswordPresenter extends Presenter {

    void loadAnnounce(String proId, String proRecordId);
}
