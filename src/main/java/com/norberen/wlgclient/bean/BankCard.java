/*
 * One bank card record, with bankNo as a long and cardNo as a String, plus a selected flag that
 * defaults to false and marks the chosen card.
 */
package com.norberen.wlgclient.bean;

public class BankCard {

    public String bankAccount;
    public String userName;
    public String addTime;
    public String bankUrl;
    public String bankNoStr;
    public String banknum;
    public String userId;
    public String bankClass;
    /**
     * isdefault is an int flag rather than a boolean.
     */
    public int isdefault;
    public String cardname;
    public int id;
    public String cardlength;
    public String state;
    public String cardprefixnum;
    public String cardtype;
    public String bankname;
    public long bankNo;
    public String cityCode;
    public String isDel;
    public String cardNo;

    // 标记
    public boolean selected; //是否被选中
}
