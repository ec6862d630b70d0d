/*
 * Holds one payment choice: type code, selected flag and drawable resource id.
 */
package com.norberen.wlgclient.bean;

/**
 * 支付方式bean
 */

public class PayTypeBean {
    public int type;
    public boolean selected;
    public int drawableRes;
}
