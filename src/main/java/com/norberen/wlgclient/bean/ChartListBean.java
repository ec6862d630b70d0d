/*
 * One participation record, with the participant's nick name and the product record's total, lucky
 * number and deadline held in small inner classes.
 */
package com.norberen.wlgclient.bean;

public class ChartListBean {

    public int id;
    public int sumNumber;
    public int luckyNo_id;
    public long joinTime;
    public String joinSTime;
    public String openSTime;
    public String postalRecord;

    public UserBean user;
    public ProRecordBean proRecord;

    public static class UserBean {
        public String nickName;
    }

    public static class ProRecordBean {
        public int total;
        public int luckyNo;
        public int deadline;
    }
}
