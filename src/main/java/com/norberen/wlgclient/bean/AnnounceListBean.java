/*
 * One page of announced items. isHasNext and pageNo handle paging, and each ResultBean holds an
 * item's product fields and the UserBean linked to it. Some types differ from AnnounceBean's
 * product record: number is an int here, and proAttrs is a plain String rather than a list.
 */
package com.norberen.wlgclient.bean;

import java.util.List;

public class AnnounceListBean {

    public boolean isHasNext;
    public int pageNo;
    public List<ResultBean> result;

    public static class ResultBean {

        /**
         * The user attached to the item, with the full user record mapped, including login, invite
         * and verification-code fields.
         */
        public UserBean user;
        public int id;
        public String title;
        public int state;
        public String strOpenTime;
        public String lotteryTime;
        public String startTime;
        public String subtitle;
        public String isSeckill;
        public String countdownTime;
        /**
         * number is an int here, while the product records in AnnounceBean and GoodsItemBean keep
         * it as a String.
         */
        public int number;
        public String isRecommend;
        public String area;
        public String oldPrice;
        public int total;
        public double price;
        public String endTime;
        public int deadline;
        public int luckyNo;
        /**
         * countdown and openTime are longs, while strOpenTime and countdownTime carry text.
         */
        public long countdown;
        public long openTime;
        public String product;
        public String type;
        public String num;
        public int proId;
        public String hasJoin;
        public String isVirtual;
        /**
         * Kept as a String, so image attributes are not parsed into objects for list items.
         */
        public String proAttrs;
        public String describes;
        public String maxImgPath;
        public String minImgPath;
        public String imgPath;

        public static class UserBean {

            public String userName;
            public String pwd;
            public String state;
            public String userType;
            public String createTime;
            public String isDel;
            public String loginTime;
            public String loginAddress;
            public String pwdStrength;
            public String tel;
            public String nickName;
            public String avatar;
            public String sex;
            public String phone;
            public String email;
            public String birthday;
            public String qq;
            public String inviteCode;
            public String refferee;
            public String lastName;
            public String invitName;
            public String lastRecommend;
            public String userInfo;
            public String rUserId;
            public String getPhoneCode;
            public int id;
            /**
             * The code times and states are ints, while the matching phone code fields are
             * Strings.
             */
            public int getCodeTime;
            public int getCodeState;
            public String regPhoneCode;
            public int regCodeTime;
            public int regCodeState;
            public String vip;
        }
    }
}
