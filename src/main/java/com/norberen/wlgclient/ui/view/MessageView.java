package com.norberen.wlgclient.ui.view;

import com.norberen.wlgclient.base.BaseView;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.bean.MessageBean;

/**
 * The first page and the appended pages both receive the same typed HttpResult.
 */
public interface MessageView extends BaseView {

    void onMessagesLoaded(HttpResult<MessageBean> result);

    void onMessagesAppended(HttpResult<MessageBean> result);

}
