/*
 * Holds a user's top-level profile (vip, nickName, qq, email, avatar, phone) and a nested InfoBean
 * with sex, income, hometown, birthday and address.
 */
package com.norberen.wlgclient.bean;

public class UserInfoBean {

    public InfoBean userInfo;
    public int vip;
    public String nickName;
    public String qq;
    public String email;
    public int id;
    public String avatar;
    public String phone;

    public static class InfoBean {

        public String qq;
        public String address;
        public int id;
        public int sex;
        public int income;
        public String hometown;
        public String birthday;
    }
}
