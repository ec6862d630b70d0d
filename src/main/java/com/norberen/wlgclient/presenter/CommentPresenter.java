package com.norberen.wlgclient.presenter;

import com.norberen.wlgclient.base.Presenter;

/**
 * Comment contract. Posting and replying both take the content and a parent id.
 */
public interface CommentPresenter extends Presenter {
    void postComment(String content, int parentId);

    void loadComments();

    void replyComment(String content, int parentId);
}
