/*
 * Paged message list contract: refresh from the first page, or load the next one.
 */
package com.norberen.wlgclient.presenter;

import com.norberen.wlgclient.base.Presenter;

public interface MessageListPresenter extends Presenter {

    void refreshMessages();

    void loadMoreMessages();
}
