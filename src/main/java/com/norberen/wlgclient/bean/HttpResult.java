/*
 * Wraps a typed data payload with a code and msg, plus optional account and isArea extras.
 */
package com.norberen.wlgclient.bean;

public class HttpResult<T> {

    public int code;

    public String msg;

    public T data;

    public Account account;

    public int isArea;


    public class Account{
        public String usableSum;
        public String integral;
    }
}
