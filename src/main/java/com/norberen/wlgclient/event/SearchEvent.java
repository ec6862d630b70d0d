/*
 * Marker event with no data; receivers react to its type.
 */
package com.norberen.wlgclient.event;

public class SearchEvent {
}
