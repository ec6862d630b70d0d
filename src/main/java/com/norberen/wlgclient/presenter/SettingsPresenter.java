package com.norberen.wlgclient.presenter;

import com.norberen.wlgclient.base.Presenter;

/**
 * Settings contract: load the settings, save them, or clear the cache. None of these calls take
 * arguments.
 */
public interface SettingsPresenter extends Presenter {

    void loadSettings();

    void saveSettings();

    void clearCache();
}
