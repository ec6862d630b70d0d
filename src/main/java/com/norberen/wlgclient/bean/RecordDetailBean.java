/*
 * Holds one record row: luckyNo, buyNum and createSTime as strings, plus a type code.
 */
package com.norberen.wlgclient.bean;

public class RecordDetailBean {
    public String luckyNo;
    public String buyNum;
    public String createSTime;
    public int type;
}
