package com.norberen.wlgclient.presenter;

import com.norberen.wlgclient.base.Presenter;

/**
 * Tag contract: load the available tags, or select one tag by its string.
 */
public interface TagPresenter extends Presenter {
    void selectTag(String tag);

    void loadTags();
}
