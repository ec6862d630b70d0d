/*
 * Exchange values: lebi, integral and their rate as doubles, plus an int shiftLebi.
 */
package com.norberen.wlgclient.bean;

/**
 * 金币兑换比
 */

public class ExchangeRateBean {

    public double lebi;
    public double integral;
    public double lebiRate;
    public int shiftLebi;
}
