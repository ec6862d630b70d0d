/*
 * Holds one order's recipient name, phone and address with product title, price, image and order,
 * open and post times.
 */
package com.norberen.wlgclient.bean;

public class OrderDetailBean {
    public String name;
    public String phone;
    public String address;
    public String title;
    public double price;
    public String imgPath;
    public long orderNo;//订单号
    public long openTime;//开奖时间
    public long postTime;
    public int isVirtual;//是否虚拟商品
}
