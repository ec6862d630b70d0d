/*
 * Holds one notice with title, describes, content, source fields, type, and update time as long
 * and string.
 */
package com.norberen.wlgclient.bean;

public class NoticeBean {

    public int id;
    public String title;
    public String describes;
    public String source;
    public String sourceAddress;
    public String isDel;
    public int type;
    public long updateTime;
    public String updateSTime;
    public String content;
}
