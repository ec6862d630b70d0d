/*
 * Holds one page of the user's share entries: paging counters and a result list, each entry tying
 * order, share, reward record and product ids to title, price, image, lucky number and open time.
 */
package com.norberen.wlgclient.bean;

import java.util.List;

public class MyShare {

    public int totalPages;
    public int pageNo;
    public int totalCount;
    public boolean isHasNext;
    public List<ResultBean> result;

    public static class ResultBean {

        public int orderId;
        public int userId;
        public int shareId;
        public int rewardRecordId;
        public int state;
        public String openSTime;
        public int deadline;
        public long openTime;
        public String shareTitle;
        public long shareTime;
        public double price;
        public String imgPath;
        public String proRecordTitle;
        public int proRecordId;
        public int proId;
        public int luckyNo;
    }
}
