/*
 * Holds one page of product records for a user, with paging settings (pageSize, first, prePage,
 * nextPage, ordering, autoCount) and a userId filter in params.
 */
package com.norberen.wlgclient.bean;

import java.util.List;

public class UserConcern {

    public int totalCount;
    public int pageNo;
    public int first;
    public int prePage;
    public int pageSize;
    /**
     * totalPages, pageNo and nextPage are plain ints with no consistency check between them, so
     * deciding whether more pages exist means reading isHasNext or comparing pageNo with
     * totalPages directly.
     */
    public int totalPages;
    public String orderBy;
    public boolean orderBySetted;
    public String order;
    public ParamsBean params;
    public boolean isHasPre;
    public boolean isHasNext;
    public int nextPage;
    public boolean autoCount;
    public List<ResultBean> result;

    public static class ParamsBean {

        public int userId;
    }

    /**
     * Each result keeps total and hasJoin as ints, so their difference can be taken directly, such
     * as total 100 and hasJoin 37 giving 63; price, luckyNo and openTime stay Strings and need
     * parsing before numeric use.
     */
    public static class ResultBean {

        public int state;
        public int id;
        public int proId;
        public String imgPath;
        public String minImgPath;
        public String maxImgPath;
        public String price;
        public int total;
        public int hasJoin;
        public String user;
        public String countdownTime;
        public String countdown;
        public String number;
        public String num;
        public String product;
        public String oldPrice;
        public String isRecommend;
        public String title;
        public String subtitle;
        public String proAttrs;
        public String describes;
        public String area;
        public int deadline;
        public String isVirtual;
        public String isSeckill;
        public String startTime;
        public String endTime;
        public String strOpenTime;
        public String lotteryTime;
        public String luckyNo;
        public String type;
        public String openTime;
    }
}
