/*
 * Event carrying one quantity value; the empty constructor leaves it zero.
 */
package com.norberen.wlgclient.event;

/**
 * 数量编辑事件
 */
public class QuantityEvent {
    public int quantity;
    public QuantityEvent(int quantity) {
        this.quantity = quantity;
    }

    public QuantityEvent() {
    }
}
