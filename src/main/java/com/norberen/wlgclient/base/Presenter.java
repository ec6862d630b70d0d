/*
 * A minimal presenter contract whose single method ends the presenter's Rx subscriptions.
 */
package com.norberen.wlgclient.base;

public interface Presenter {
    void unsubscribe();
}
