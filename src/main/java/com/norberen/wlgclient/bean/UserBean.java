/*
 * Holds a full user record: identity and contact fields, login and creation info as Strings,
 * invite and referrer fields, code-state counters and vip as ints. ShareDetailBean declares nested
 * classes with the same fields, which are separate types and not interchangeable with this one.
 */
package com.norberen.wlgclient.bean;

public class UserBean {
    public int id;
    public String userName;
    public String phone;
    public String email;
    public String tel;
    public String loginAddress;
    public String loginTime;
    public String createTime;
    public String userType;
    public String inviteCode;
    public String rUserId;
    public String refferee;
    public String lastRecommend;
    public String lastName;
    public String nickName;
    public String avatar;
    public String birthday;
    public String userInfo;
    public String sex;
    public String pwd;
    public String state;
    public String pwdStrength;
    public int regCodeState;
    public int regCodeTime;
    public String regPhoneCode;
    public int getCodeState;
    public int getCodeTime;
    public String getPhoneCode;
    public int vip;
    public String qq;
    public String invitName;
    public String isDel;
}
