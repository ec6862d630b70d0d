/*
 * Marker event without data; only its type matters to receivers.
 */
package com.norberen.wlgclient.event;

public class ExitEvent {
}
