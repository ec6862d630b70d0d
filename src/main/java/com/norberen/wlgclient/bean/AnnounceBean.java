/*
 * Data for an announced draw: a state code, a reward record with its own nested product record and
 * user, a second product record at the top level, and a list of image attributes. The nested types
 * are shared: the top-level proRecord has the same type as RewardRecordBean.proRecord, and
 * ProAttrsBean is used both here and inside ProRecordBean.
 */
package com.norberen.wlgclient.bean;

import java.util.List;

public class AnnounceBean {

    public int state;
    public RewardRecordBean rewardRecord;
    /**
     * Typed as the nested RewardRecordBean.ProRecordBean, so both product records share one set of
     * fields.
     */
    public RewardRecordBean.ProRecordBean proRecord;
    public List<ProAttrsBean> proAttrs;

    public static class RewardRecordBean {

        public int id;
        public int sumNumber;
        /**
         * joinTime and openTime are numeric, while their S-named neighbours are strings that are
         * mapped separately.
         */
        public long joinTime;
        public String orderId;
        public String joinSTime;
        public String openSTime;
        public String loginAddress;
        public long openTime;
        public String isShare;
        public String title;
        public String shareState;
        public String price;
        public String postType;
        public String oId;
        public String postalRecord;
        public String proId;
        public String userId;
        public String proRecordId;
        public String luckyNo_id;
        public String minImgPath;
        public String number;
        /**
         * winLuckyNo is text while ProRecordBean.luckyNo is an int, so comparing the two needs a
         * conversion.
         */
        public String winLuckyNo;

        public ProRecordBean proRecord;
        public UserBean user;


        public static class ProRecordBean {

            public int id;
            public int proId;
            public String endTime;
            public String startTime;
            public String hasJoin;
            public String subtitle;
            public String isSeckill;
            public String countdownTime;
            public String number;
            public String isRecommend;
            public String area;
            public String lotteryTime;
            public String oldPrice;
            /**
             * price is a double here, while RewardRecordBean.price is a String.
             */
            public double price;
            public String strOpenTime;
            public String describes;
            public int total;
            public int deadline;
            public int luckyNo;
            public int state;
            /**
             * countdown and openTime are longs, unlike countdownTime and strOpenTime, which stay
             * as strings.
             */
            public long countdown;
            public long openTime;
            public String product;
            public String isVirtual;
            public String num;
            public String type;
            public String title;
            public String user;
            public String imgPath;
            public String minImgPath;
            public String maxImgPath;
            /**
             * The same ProAttrsBean type as the top-level list, holding only a minImgPath.
             */
            public List<ProAttrsBean> proAttrs;
        }
        public static class UserBean {

            public int id;
            public String avatar;
            public String nickName;
            public String loginAddress;
            public String phone;
        }
    }

    public static class ProAttrsBean {

        public String minImgPath;
    }
}
