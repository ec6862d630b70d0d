/*
 * Home page data held in three lists: orders, banner adverts and product records.
 */
package com.norberen.wlgclient.bean;

import java.util.List;

public class HomeFragmentBean {

    public List<OrderListBean> orderList;
    public List<BannerItemBean> adverts;
    public List<ProRecordBean> proRecord;



    /**
     * One order shown on the home page, with its product as a GoodsItemBean and an attached user.
     */
    public static class OrderListBean {

        public int id;
        public String isShare;
        public String joinSTime;
        /**
         * joinTime is a String here, unlike the long joinTime in AnnounceBean, while openTime
         * stays a long.
         */
        public String joinTime;
        public String loginAddress;
        public String luckyNo_id;
        public String minImgPath;
        public String number;
        public String oId;
        public String openSTime;
        public long openTime;
        public String orderId;
        public String postType;
        public String postalRecord;
        public String price;
        public String proId;
        public String proRecordId;
        public String shareState;
        /**
         * sumNumber is also a String here.
         */
        public String sumNumber;
        public String title;
        public String userId;
        public String winLuckyNo;

        public UserBean user;
        public GoodsItemBean proRecord;

    }
}
