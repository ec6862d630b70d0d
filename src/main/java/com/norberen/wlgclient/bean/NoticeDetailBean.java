/*
 * Holds the same ten fields as NoticeBean, but the two classes share no type, so neither converts
 * to the other.
 */
package com.norberen.wlgclient.bean;

/**
 * 公告详情bean
 */

public class NoticeDetailBean {

    public int id;
    public String title;
    public String describes;
    public String content;
    public String source;
    public String sourceAddress;
    public String isDel;
    public int type;
    public long updateTime;
    public String updateSTime;
}
