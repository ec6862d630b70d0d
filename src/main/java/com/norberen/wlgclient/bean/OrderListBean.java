/*
 * Holds one page of an order list: previous and next flags, pageNo and a result list. Each
 * ResultBean carries delivery details, an OrderBean and a ProRecordBean; the same value can appear
 * at several levels with different Java types, so callers must read the level and type they
 * expect.
 */
package com.norberen.wlgclient.bean;

import java.util.List;

public class OrderListBean {

    public boolean isHasPre;
    public boolean isHasNext;
    public int pageNo;
    public List<ResultBean> result;

    public static class ResultBean {

        public String nickName;
        public String userName;
        public String expressNo;
        public String expressName;
        public String orderNo;
        /**
         * order.orderNo is a long while this orderNo is a String, so comparing them needs a
         * conversion, such as Long.parseLong on this one.
         */
        public OrderBean order;
        public int id;
        public int orderId;
        public int addressId;
        public String expressPeople;
        public String postUser;
        public String createTime;
        public String updateTime;
        public String desc;
        public int type;
        public String isDel;
        public int proId;
        public int proRecordId;
        public int userId;
        public String shareId;
        public String sortNo;
        public String buyTimes;
        public String shareState;
        public ProRecordBean proRecord;
        /**
         * Typed as List<?>, so each element comes back as Object and must be cast before use.
         */
        public List<?> postalDetailList;

        /**
         * Nearly every field here is a String, including id, price, state and amount; only orderNo
         * (long), buyTimes and proRecordId (int) are numeric, so arithmetic on the others needs
         * parsing with a guard against null or non-numeric text.
         */
        public static class OrderBean {

            public String id;
            public String title;
            public String subTitle;
            public String minImgPath;
            public String price;
            public String state;
            public String deadline;
            public String openTime;
            public String strOpenTime;
            public String getNickName;
            public String inviteCode;
            public String vip;
            public String getPhone;
            public String loginIP;
            public String loginAddress;
            public String createTime;
            public String createSTime;
            public String dateNumber;
            public String userId;
            public String nickName;
            public String userName;
            public String phone;
            public String proId;
            public String prId;
            public String isDel;
            public String winLuckyNo;
            public String trade_id;
            /**
             * Here proRecord and orderDetailList are plain Strings, unlike ResultBean.proRecord,
             * which is a structured ProRecordBean.
             */
            public String proRecord;
            public String orderDetailList;
            public String amount;
            public String strOrderDetailList;
            public long orderNo;
            public String avatar;
            public int buyTimes;
            public String isWin;
            public int proRecordId;
        }

        /**
         * Mixes types: state, id, proId, deadline, luckyNo and isVirtual are ints, price is a
         * double and openTime a long, while total and hasJoin are Strings, so computing with total
         * or hasJoin needs both parsed first.
         */
        public static class ProRecordBean {

            public int state;
            public int id;
            public int proId;
            public String imgPath;
            public String minImgPath;
            public String maxImgPath;
            public double price;
            public String total;
            public String hasJoin;
            public String user;
            public String countdownTime;
            public String countdown;
            public String number;
            public String title;
            public String subtitle;
            public String product;
            public int deadline;
            public String num;
            public String strOpenTime;
            public long openTime;
            public String oldPrice;
            public String isRecommend;
            public String area;
            public String describes;
            public int luckyNo;
            public String proAttrs;
            public String isSeckill;
            public int isVirtual;
            public String startTime;
            public String endTime;
            public String lotteryTime;
            public String type;
        }
    }
}
