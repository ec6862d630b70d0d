package com.norberen.wlgclient.event;

/**
 * 对于刷新页面事件发送
 */

public class RefreshEvent {
}
