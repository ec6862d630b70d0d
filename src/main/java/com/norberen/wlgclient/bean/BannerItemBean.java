/*
 * One home page carousel banner: image path, link url, title, type, and start and end times stored
 * as longs.
 */
package com.norberen.wlgclient.bean;

/**
 * 首页轮播图实体
 */

public class BannerItemBean {

    public int address;
    public long createTime;
    public long endTime;
    public int id;
    public String imgPath;
    public String info;
    public int isDel;
    public long startTime;
    public String title;
    public int type;
    public String url;
}
