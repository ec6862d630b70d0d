/*
 * Event pairing a checked flag with a list position; the empty constructor leaves them false and
 * 0.
 */
package com.norberen.wlgclient.event;

/**
 * 这是个用于购物车切换按钮时候的按钮广播
 */

public class ToggleEvent {
    public boolean checked;
    public int position;
    public ToggleEvent(boolean checked, int position) {
        this.checked = checked;
        this.position = position;
    }

    public ToggleEvent() {
    }
}
