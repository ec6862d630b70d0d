/*
 * One cart entry: product ids, buy count, owner id, the product record and a boolean flag.
 */
package com.norberen.wlgclient.bean;

public class CartBean {
    public int id;
    public String isDel;
    public int proId;
    public int proRecordId;
    public int buyNum;
    public String state;
    public int userId;
    public String createTime;
    public GoodsItemBean proRecord;
    public boolean flag;
}
