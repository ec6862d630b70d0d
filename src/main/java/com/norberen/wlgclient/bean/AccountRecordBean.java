/*
 * One page of account fund records. isHasNext and pageNo drive paging, and each ResultBean holds
 * one entry's in and out amounts, usable sum and description.
 */
package com.norberen.wlgclient.bean;

import java.util.List;

public class AccountRecordBean {

    public boolean isHasNext;
    public int pageNo;
    public List<ResultBean> result;

    public static class ResultBean {

        public long createTime;
        public int fundMode;
        public int id;
        public double inAmount;
        public String integral;
        public String logDesc;
        public double outAmount;
        public int trader;
        public int type;
        public double usableSum;
        public String userId;
    }
}
