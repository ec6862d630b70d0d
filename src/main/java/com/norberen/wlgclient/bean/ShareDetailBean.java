/*
 * Holds the detail of one share in two parts: the share itself with its author, product record and
 * image list, and the reward record with its own user and product record. Both parts declare
 * nested classes called UserBean and ProRecordBean; these are distinct types with different field
 * types, so an object from one part cannot be assigned to the other and values must be converted
 * when copied across.
 */
package com.norberen.wlgclient.bean;

import java.util.List;

public class ShareDetailBean {

    public ShareBean share;
    public RewardRecordBean rewardRecord;

    /**
     * Keeps createTime as a long beside createSTime as text, while total and deadline are Strings
     * here, unlike the numeric total and deadline in RewardRecordBean.ProRecordBean.
     */
    public static class ShareBean {

        public int id;
        public int proRecordId;
        public int userId;
        public String shareDesc;
        public String sourceAttr;
        public String imgPath;
        public int commentCount;
        public int envyCount;
        public int viewCount;
        public int state;
        public String title;
        public int reward;
        public ProRecordBean proRecord;
        public long createTime;
        public String createSTime;
        public String total;
        public String deadline;
        public int proId;
        public int focus;
        public String isDel;
        public String proTitle;
        public UserBean user;

        /**
         * Elements are SharImgListBean, each with its own priority and attrName; the list keeps
         * whatever order the source supplied, since nothing in this class sorts it.
         */
        public List<SharImgListBean> sharImgList;

        /**
         * Same field names and types as the top-level com.norberen.wlgclient.bean.UserBean, but a
         * separate class, so neither can be used where the other is expected.
         */
        public static class UserBean {
            public String avatar;
            public String birthday;
            public String createTime;
            public String email;
            public int getCodeState;
            public int getCodeTime;
            public String getPhoneCode;
            public int id;
            public String invitName;
            public String inviteCode;
            public String isDel;
            public String lastName;
            public String lastRecommend;
            public String loginAddress;
            public String loginTime;
            public String nickName;
            public String phone;
            public String pwd;
            public String pwdStrength;
            public String qq;
            public String rUserId;
            public String refferee;
            public int regCodeState;
            public int regCodeTime;
            public String regPhoneCode;
            public String sex;
            public String state;
            public String tel;
            public String userInfo;
            public String userName;
            public String userType;
            public int vip;
        }

        /**
         * Almost every field is a String, including id, price, total, deadline, luckyNo and
         * openTime; only state and proId are ints, so numeric use of the rest needs parsing with a
         * guard for null or malformed text, such as Double.parseDouble(price).
         */
        public static class ProRecordBean {

            public int state;
            public String id;
            public int proId;
            public String imgPath;
            public String minImgPath;
            public String maxImgPath;
            public String price;
            public String total;
            public String hasJoin;
            public String user;
            public String countdownTime;
            public String countdown;
            public String number;
            public String num;
            public String product;
            public String oldPrice;
            public String isRecommend;
            public String title;
            public String subtitle;
            public String proAttrs;
            public String describes;
            public String area;
            public String deadline;
            public String isVirtual;
            public String isSeckill;
            public String startTime;
            public String endTime;
            public String strOpenTime;
            public String lotteryTime;
            public String luckyNo;
            public String type;
            public String openTime;
        }

        /**
         * Describes one attached image: its path, priority, attrName and the fType and fId
         * strings.
         */
        public static class SharImgListBean {

            public String fType;
            public int id;
            public String imgPath;
            public int priority;
            public String attrName;
            public String fId;
        }
    }

    /**
     * Holds the reward record attached to the share: join and open times both as long and as text,
     * ids mostly as Strings, sumNumber as an int and winLuckyNo as a String.
     */
    public static class RewardRecordBean {

        public ProRecordBean proRecord;
        public int id;
        public String isShare;
        public String joinSTime;
        public long joinTime;
        public String number;
        public String title;
        public String price;
        public String minImgPath;
        public String userId;
        public long openTime;
        public UserBean user;
        public int sumNumber;
        public String orderId;
        public String oId;
        public String proId;
        public String proRecordId;
        public String winLuckyNo;
        public String postalRecord;
        public String loginAddress;
        public String openSTime;
        public String luckyNo_id;
        public String postType;
        public String shareState;

        /**
         * A third copy of the user fields, identical to ShareBean.UserBean except that vip is a
         * String.
         */
        public static class UserBean {
            public String avatar;
            public String birthday;
            public String createTime;
            public String email;
            public int getCodeState;
            public int getCodeTime;
            public String getPhoneCode;
            public int id;
            public String invitName;
            public String inviteCode;
            public String isDel;
            public String lastName;
            public String lastRecommend;
            public String loginAddress;
            public String loginTime;
            public String nickName;
            public String phone;
            public String pwd;
            public String pwdStrength;
            public String qq;
            public String rUserId;
            public String refferee;
            public int regCodeState;
            public int regCodeTime;
            public String regPhoneCode;
            public String sex;
            public String state;
            public String tel;
            public String userInfo;
            public String userName;
            public String userType;
            /**
             * Because vip is a String here, numeric checks need Integer.parseInt and must handle
             * null, which marks an absent value rather than level 0.
             */
            public String vip;
        }

        /**
         * Unlike ShareBean.ProRecordBean, this one keeps id, proId, total, deadline and luckyNo as
         * ints, price as a double and openTime as a long, so the two compare only after converting
         * one side; a total of 100 here matches the String "100" there.
         */
        public static class ProRecordBean {
            public String area;
            public String countdown;
            public String countdownTime;
            public int deadline;
            public String describes;
            public String endTime;
            public String hasJoin;
            public int id;
            public String imgPath;
            public String isRecommend;
            public String isSeckill;
            public String isVirtual;
            public String lotteryTime;
            public int luckyNo;
            public String maxImgPath;
            public String minImgPath;
            public String num;
            public String number;
            public String oldPrice;
            public long openTime;
            public double price;
            public String proAttrs;
            public int proId;
            public String product;
            public String startTime;
            public String state;
            public String strOpenTime;
            public String subtitle;
            public String title;
            public int total;
            public String type;
            public String user;
        }
    }
}
