/*
 * Holds one page of a user's order records: paging settings, a params filter with state and
 * userId, and result entries that each describe an order with its product record nested.
 */
package com.norberen.wlgclient.bean;

import java.util.List;

public class UserRecordBean {

    public int totalCount;
    public int pageNo;
    public int first;
    public int prePage;
    public int pageSize;
    public int totalPages;
    public String orderBy;
    public boolean orderBySetted;
    public String order;
    public ParamsBean params;
    public boolean isHasPre;
    public boolean isHasNext;
    public int nextPage;
    public boolean autoCount;
    public List<ResultBean> result;

    public static class ParamsBean {

        public int state;
        public int userId;
    }

    /**
     * Each entry holds times both as longs (createTime, openTime) and as text (createSTime,
     * strOpenTime); these are separate fields, so one may be filled while the other is null or 0.
     */
    public static class ResultBean {

        public int id;
        public int proId;
        public int proRecordId;
        /**
         * orderNo is a long here, so matching it against the String orderNo in
         * OrderListBean.ResultBean needs a conversion on that side.
         */
        public long orderNo;
        public String userName;
        public int userId;
        public int state;
        public double price;
        public String winLuckyNo;
        public String getNickName;
        public String getPhone;
        public long openTime;
        public int deadline;
        public String dateNumber;
        public String strOpenTime;
        public String loginAddress;
        public String loginIP;
        public String nickName;
        public String phone;
        public int isDel;
        public ProRecordBean proRecord;
        public double amount;
        public String inviteCode;
        public String minImgPath;
        public String isWin;
        public String vip;
        public String avatar;
        public String subTitle;
        public long createTime;
        public int buyTimes;
        public String title;
        public String createSTime;
        public String trade_id;
        public int prId;
        /**
         * List<?> means elements come back as Object and need a cast; strOrderDetailList below is
         * a separate text field with no link to this list.
         */
        public List<?> orderDetailList;
        public String strOrderDetailList;

        /**
         * Shares its name with OrderListBean's ProRecordBean but is a different type: luckyNo is a
         * String here and an int there, so values must be copied field by field with conversion.
         */
        public static class ProRecordBean {

            public String area;
            public int id;
            public int proId;
            public String describes;
            public String countdown;
            public String countdownTime;
            public int deadline;
            public String endTime;
            public String hasJoin;
            public String imgPath;
            public String isRecommend;
            public String isSeckill;
            public String isVirtual;
            public String lotteryTime;
            public String luckyNo;
            public String maxImgPath;
            public String minImgPath;
            public String num;
            public String number;
            public String oldPrice;
            public long openTime;
            public double price;
            public String proAttrs;
            public String product;
            public String startTime;
            public int state;
            public String strOpenTime;
            public String subtitle;
            public String title;
            public String total;
            public String type;
            public String user;
        }
    }
}
