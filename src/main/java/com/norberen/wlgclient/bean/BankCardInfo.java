/*
 * Bank card details: owner, card number, province, city and an int default flag.
 */
package com.norberen.wlgclient.bean;

public class BankCardInfo {
    public String bankNo;
    public String orange;
    public String userName;
    public String cardNo;
    public String province;
    public String city;
    public int isdefault;
}
