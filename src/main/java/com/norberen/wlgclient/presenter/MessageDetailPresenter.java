package com.norberen.wlgclient.presenter;

import com.norberen.wlgclient.base.Presenter;

/**
 * Message detail contract: load by message id, or mark a message read with a type.
 */
public interface MessageDetailPresenter extends Presenter {

    void loadMessageDetail(String messageId);

    void markMessageRead(String messageId, String type);
}
