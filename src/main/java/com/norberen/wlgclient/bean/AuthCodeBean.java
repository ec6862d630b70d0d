/*
 * The response to a verification-code request: a message, two codes and two long time values.
 */
package com.norberen.wlgclient.bean;

public class AuthCodeBean {

    public String msg;
    public int newCode;
    public long endTime;
    public int code;
    public long codeTimeOut;
}
