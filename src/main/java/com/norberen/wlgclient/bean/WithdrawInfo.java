/*
 * Holds withdrawal figures: integral, lebi, shiftRMB and lefenRate as doubles, a flag, and bank
 * cards.
 */
package com.norberen.wlgclient.bean;

import java.util.List;

public class WithdrawInfo {
    public double integral;
    public double lebi;
    public double shiftRMB;
    public boolean flag;
    public double lefenRate;//乐分与人民币转化比例
    public List<BankCard> bankCards;
}
