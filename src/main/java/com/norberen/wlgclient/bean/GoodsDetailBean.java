/*
 * Product detail: the product record and an int follow value.
 */
package com.norberen.wlgclient.bean;

public class GoodsDetailBean {
    public int follow;
    public GoodsItemBean proRecord;
}
