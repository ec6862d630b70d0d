/*
 * Event carrying one integer status; the empty constructor leaves it 0.
 */
package com.norberen.wlgclient.event;

/**
 * 控制购物车列表自动切换的广播
 */

public class StatusEvent {
    public int status;

    public StatusEvent(int status) {
        this.status = status;
    }

    public StatusEvent() {

    }
}
