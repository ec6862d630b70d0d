/*
 * Loading and error callbacks that the base activity and fragment implement.
 */
package com.norberen.wlgclient.base;

public interface BaseView {
    void showLoading();
    void showError(String message);
    void hideLoading();

}
