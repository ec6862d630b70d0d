/*
 * Holds a list title, a return URL and the list of GoodsItemBean entries.
 */
package com.norberen.wlgclient.bean;

import java.util.List;

public class ProRecordBean {

    public String returnUrl;
    public String listTile;
    public List<GoodsItemBean> proRecordList;
}
