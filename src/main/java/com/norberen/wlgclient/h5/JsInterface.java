/*
 * Exposes two methods to page JavaScript through @JavascriptInterface; each only posts an event on
 * RxBus, a RefreshEvent for toHome and a ClearCartEvent for join.
 */
package com.norberen.wlgclient.h5;

import android.webkit.JavascriptInterface;

import com.norberen.wlgclient.event.ClearCartEvent;
import com.norberen.wlgclient.event.RefreshEvent;
import com.norberen.wlgclient.utils.RxBus;

public class JsInterface {

    @JavascriptInterface
    public void toHome() {
        RxBus.getInstance().post(new RefreshEvent());
    }

    @JavascriptInterface
    public void join() {
        RxBus.getInstance().post(new ClearCartEvent());
    }

}
