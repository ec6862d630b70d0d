package com.norberen.wlgclient.event;

/**
 * 销量刷新广播
 */
public class CountEvent {
    public CountEvent(int count) {
        this.count = count;
    }

    public CountEvent() {
    }

    public int count;
}
