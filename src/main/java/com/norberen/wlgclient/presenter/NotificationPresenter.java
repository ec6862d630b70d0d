package com.norberen.wlgclient.presenter;

import com.norberen.wlgclient.base.Presenter;

/**
 * Marks a single notification, identified by an int id, as read.
 */
public interface NotificationPresenter extends Presenter {

    void markRead(int notificationId);
}
