/*
 * Holds one record linking userId to ruserId, with coefficient, totalAmount, the isBuy flag,
 * contact names and phone, and createTime as a long.
 */
package com.norberen.wlgclient.bean;

public class InviteInfo {
    public int id;

    public String userId;

    public String ruserId;

    public int coefficient;

    public int type;

    public String lastRecommend;

    public double totalAmount;

    public int isBuy;

    public String nickName;

    public String userName;

    public String phone;

    public long createTime;

}
