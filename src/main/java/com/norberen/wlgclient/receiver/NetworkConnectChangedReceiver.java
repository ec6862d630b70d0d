/*
 * On each broadcast it receives, reads NetworkUtils' loading, empty and failed states into one
 * StateEvent and posts it on RxBus, so subscribers get all three flags together; the intent itself
 * is never read.
 */
package com.norberen.wlgclient.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norberen.wlgclient.event.StateEvent;
import com.norberen.wlgclient.utils.NetworkUtils;
import com.norberen.wlgclient.utils.RxBus;

public class NetworkConnectChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        StateEvent event = new StateEvent();
        event.loading = NetworkUtils.getLoadingState(context);
        event.empty = NetworkUtils.getEmptyState(context);
        event.failed = NetworkUtils.getFailedState(context);
        RxBus.getInstance().post(event);
    }

}
