/*
 * Event carrying one LoginUserBean, which stays null unless assigned.
 */
package com.norberen.wlgclient.event;

import com.norberen.wlgclient.bean.LoginUserBean;

public class UserEvent {
    public LoginUserBean user;
}
