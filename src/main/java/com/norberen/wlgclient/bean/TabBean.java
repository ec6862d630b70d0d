package com.norberen.wlgclient.bean;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

/**
 * One tab of the main screen: the fragment it shows, its title and its icon.
 */
public class TabBean {
    public Class<?> fragment;
    @StringRes
    public int title;
    @DrawableRes
    public int icon;

    public TabBean(Class<?> fragment, @StringRes int title, @DrawableRes int icon) {
        this.fragment = fragment;
        this.title = title;
        this.icon = icon;
    }
}
