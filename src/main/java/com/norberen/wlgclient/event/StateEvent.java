/*
 * Event with three independent flags for the failed, loading and empty states.
 */
package com.norberen.wlgclient.event;

public class StateEvent {
    public boolean failed;
    public boolean loading;
    public boolean empty;
}
