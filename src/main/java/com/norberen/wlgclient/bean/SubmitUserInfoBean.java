/*
 * Holds editable profile values: sex as an int code, nickName, birthday, qq and address.
 */
package com.norberen.wlgclient.bean;

public class SubmitUserInfoBean {
    public int sex;
    public String nickName;
    public String birthday;
    public String qq;
    public String address;

}
