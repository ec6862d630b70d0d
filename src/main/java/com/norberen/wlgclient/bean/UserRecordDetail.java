/*
 * Holds one order's detail: an OrderInfoBean with the product record's state and image, and a list
 * of OrdersDetailsBean groups, each holding a createSTime and a list of lucky-number rows.
 */
package com.norberen.wlgclient.bean;

import java.util.List;

public class UserRecordDetail {

    public OrderInfoBean orderInfo;
    public List<OrdersDetailsBean> ordersDetails;

    public static class OrderInfoBean {

        public String title;
        public int proId;
        public int proRecordId;
        public int buyTimes;
        public int deadline;
        public long createTime;
        public int state;
        public int prId;
        public String isDel;
        public double price;
        public int id;
        public String createSTime;
        public ProRecordBean proRecord;

        public static class ProRecordBean {

            public int state;
            public String imgPath;
        }
    }

    public static class OrdersDetailsBean {

        public String createSTime;
        public List<OrderDetailListBean> orderDetailList;

        /**
         * luckyNo is an int while orderId and proRecordId are Strings, unlike the int proRecordId
         * in OrderInfoBean, so joining rows to the order needs a conversion.
         */
        public static class OrderDetailListBean {

            public int luckyNo;
            public String createTime;
            public String userId;
            public int id;
            public String orderId;
            public String proRecordId;
        }
    }
}
