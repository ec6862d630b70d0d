package com.norberen.wlgclient.presenter;

import com.norberen.wlgclient.base.Presenter;

/**
 * Loads a single notice, identified by an int id.
 */
public interface NotificationPresenter extends Presenter {

    void loadNoticeDetail(int noticeId);
}
