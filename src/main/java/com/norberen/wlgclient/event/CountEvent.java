/*
 * Event carrying one list position; the empty constructor leaves it 0.
 */
package com.norberen.wlgclient.event;

/**
 * 购物车长按删除某行的广播
 */
public class CountEvent {
    public CountEvent(int position) {
        this.position = position;
    }

    public CountEvent() {
    }

    public int position;
}
