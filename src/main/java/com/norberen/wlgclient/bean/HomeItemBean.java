/*
 * Carries one entry of a home list, mixing layout values (spanSize, itemType), marquee and banner
 * lists, and goods fields in one flat object.
 */
package com.norberen.wlgclient.bean;

import android.widget.TextView;

import java.util.List;

public class HomeItemBean {
    public String tile;
    public int spanSize;
    public int itemType;
    public List<TextView> marqueeList;
    public List<String> bannerList;

    public List<BannerItemBean> bannerItemList;

    public int id;
    public String goodsTitle;
    public int total;
    public int hasJoin;
    public String imgPath;
    public int type;
    public int deadline;

    public int proId;


}
