/*
 * Holds app update metadata: version strings, download links, an md5 value, addTime as a long, the
 * updateInstall flag and cotent text.
 */
package com.norberen.wlgclient.bean;

public class UpdateInfoBean {

    public String clientVersion;
    public String downloadIos;
    public String appId;
    public String downloadApp;
    public int id;
    public long addTime;
    public String insideVersion;
    public String md5;
    public int updateInstall;
    public String cotent;
}
