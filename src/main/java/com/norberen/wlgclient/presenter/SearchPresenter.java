package com.norberen.wlgclient.presenter;

import com.norberen.wlgclient.base.Presenter;

/**
 * Search contract that takes a single keyword string per call.
 */
public interface SearchPresenter extends Presenter {
    void search(String keyword);
}
