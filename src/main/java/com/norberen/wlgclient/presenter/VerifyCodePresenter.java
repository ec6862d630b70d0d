package com.norberen.wlgclient.presenter;

import com.norberen.wlgclient.base.Presenter;

/**
 * Sets the Alipay account to the given one.
 */
public interface VerifyCodePresenter extends Presenter {

    void updateAlipayAccount(String account);
}
