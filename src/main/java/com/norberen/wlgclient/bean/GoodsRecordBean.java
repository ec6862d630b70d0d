/*
 * One page of treasure-hunt records: the standard paging fields, query params with a product id
 * and page number, and one ResultBean per order.
 */
package com.norberen.wlgclient.bean;

import java.util.List;

/**
 * 夺宝记录
 */

public class GoodsRecordBean {

    public int pageNo;
    public int pageSize;
    public int first;
    public int nextPage;
    public int prePage;
    public boolean isHasNext;
    public boolean isHasPre;
    public int totalCount;
    public int totalPages;
    public boolean autoCount;
    public ParamsBean params;
    public String orderBy;
    public String order;
    public boolean orderBySetted;
    public List<ResultBean> result;

    public static class ParamsBean {

        public PdBean pd;

        public static class PdBean {

            /**
             * Both query values arrive as Strings, including the page number.
             */
            public String prId;
            public String pageNo;
        }
    }

    public static class ResultBean {

        /**
         * Most fields are Strings, including id, price and amount; only createTime, proRecordId,
         * userId and buyTimes are numeric.
         */
        public String id;
        public String prId;
        public String createSTime;
        public String inviteCode;
        public String orderDetailList;
        public String nickName;
        /**
         * createTime is a long, while createSTime carries text.
         */
        public long createTime;
        public String price;
        public String amount;
        public String orderNo;
        public String proId;
        public String isDel;
        public String title;
        public String proRecord;
        public int proRecordId;
        public String strOrderDetailList;
        public String state;
        public String dateNumber;
        public int userId;
        public String userName;
        public String openTime;
        public String strOpenTime;
        public String vip;
        public String phone;
        public String getPhone;
        public String isWin;
        public String loginIP;
        public String trade_id;
        public String getNickName;
        public String loginAddress;
        public String deadline;
        public String subTitle;
        public String winLuckyNo;
        public int buyTimes;
        public String minImgPath;
        public String avatar;
    }
}
