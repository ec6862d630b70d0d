/*
 * Account safety fields: the bound email, the zfb value and a count of bank cards.
 */
package com.norberen.wlgclient.bean;

public class AccountSafetyStatus {

    public String email;
    public String zfb;
    public int bankCount;
}
