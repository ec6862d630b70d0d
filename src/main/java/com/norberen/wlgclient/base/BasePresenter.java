/*
 * Collects a presenter's Rx subscriptions in one CompositeSubscription, so that unsubscribe ends
 * them all at once. The composite is created on the first add.
 */
package com.norberen.wlgclient.base;

import rx.Subscription;

public class BasePresenter implements Presenter{
    private rx.subscriptions.CompositeSubscription subscriptions;

    public void addSubscription(Subscription s) {
        if (this.subscriptions == null) {
            this.subscriptions = new rx.subscriptions.CompositeSubscription();
        }
        this.subscriptions.add(s);
    }

    @Override
    public void unsubscribe() {
        if (this.subscriptions != null){
            this.subscriptions.unsubscribe();
        }
    }
}
