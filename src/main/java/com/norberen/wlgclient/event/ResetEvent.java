package com.norberen.wlgclient.event;

/**
 * 席位重置
 */
public class ResetEvent {
}
