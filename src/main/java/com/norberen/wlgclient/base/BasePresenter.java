package com.norberen.wlgclient.base;

import c.k;

public class BasePresenter implements Presenter{
    private c.i.b_2 subscriptions;

    /**
     * The container is created on first use, so calling unsubscribe before any add is a no-op.
     */
    public void addSubscription(k s) {
        if (this.subscriptions == null) {
            this.subscriptions = new c.i.b_2();
        }
        this.subscriptions.a(s);
    }

    @Override
    public void unsubscribe() {
        if (this.subscriptions != null){
            this.subscriptions.unsubscribe();
        }
    }
}
