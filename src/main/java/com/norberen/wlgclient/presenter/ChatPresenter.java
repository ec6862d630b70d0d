package com.norberen.wlgclient.presenter;

import com.norberen.wlgclient.base.Presenter;

/**
 * Chat contract: load a chat by order id, send text or media, or mark a message read.
 */
public interface ChatPresenter extends Presenter {

    void loadChat(String orderId);

    void sendChatMessage(String chatId, String content);

    void sendChatMedia(String chatId, String videoPath, int time, String TAG);

    void markChatRead(String messageId, String orderId);
}
