package com.norberen.wlgclient.presenter;

import com.norberen.wlgclient.base.Presenter;

/**
 * Loads a share's detail; the share id is the only input.
 */
public interface FeedbackPresenter extends Presenter {

    void loadShareDetail(String shareId);
}
