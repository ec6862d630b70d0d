/*
 * Holds the signed-in user's profile and balances: contact and invite details, vip and vipValue,
 * next and total as doubles, the token, lebi, lefen and usableSum as strings, and four int
 * counters named dqr, dfh, dsh and dsd.
 */
package com.norberen.wlgclient.bean;

public class LoginUserBean {

    public double next;
    public double total;
    public String phone;
    public double vipValue;
    public int refferee;
    public String inviteCode;
    public String nickname;
    public String ophone;
    public String avatar;
    public String userName;
    public int vip;
    public String token;
    public String lebi;
    public String lefen;
    public int dqr;
    public int dfh;
    public int dsh;
    public int dsd;
    public String usableSum;

    /**
     * Builds a one-line dump of the fields for logging; lefen is not included, so its value never
     * appears in this text.
     */
    @Override
    public String toString() {
        return "LoginUserBean{" +
                "next=" + next +
                ", total=" + total +
                ", phone='" + phone + '\'' +
                ", vipValue=" + vipValue +
                ", refferee=" + refferee +
                ", inviteCode='" + inviteCode + '\'' +
                ", nickname='" + nickname + '\'' +
                ", ophone='" + ophone + '\'' +
                ", avatar='" + avatar + '\'' +
                ", userName='" + userName + '\'' +
                ", vip=" + vip +
                ", token='" + token + '\'' +
                ", lebi='" + lebi + '\'' +
                ", dqr=" + dqr +
                ", dfh=" + dfh +
                ", dsh=" + dsh +
                ", dsd=" + dsd +
                ", usableSum='" + usableSum + '\'' +
                '}';
    }
}
