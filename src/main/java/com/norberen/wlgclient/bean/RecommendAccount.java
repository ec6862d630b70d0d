/*
 * Holds one account's referral and balance figures as doubles, except coefficient, an int, and
 * monthTotalAmount, a String that needs parsing before arithmetic.
 */
package com.norberen.wlgclient.bean;

public class RecommendAccount {

    public int id;
    public int userId;
    public String rId;
    public String phone;
    public String nickName;
    public double expValue;
    public String monthTotalAmount;
    public double lowerTotalAmount;
    public int coefficient;
    public double totalAmount;
    public double totalIntegral;
    public double takenAmount;
    public double brokerage;
    public double usableSum;
    public double brokerageSum;
    public double lebi;
    public double integral;
}
