package com.norberen.wlgclient.presenter;

import com.norberen.wlgclient.base.Presenter;

/**
 * Submits feedback; the content string is the only input.
 */
public interface FeedbackPresenter extends Presenter {

    void submitFeedback(String content);
}
