/*
 * One participation record: ids, a long join time, two time strings and a sum number.
 */
package com.norberen.wlgclient.bean;

public class ChartBean {
    public int id;
    public int luckyNo_id;
    public long joinTime;
    public String joinSTime;
    public String openSTime;
    public int sumNumber;

}
