/*
 * Holds one page of log entries together with paging settings (pageSize, first, prePage, nextPage,
 * ordering and autoCount) and the userId filter in params.
 */
package com.norberen.wlgclient.bean;

import java.util.List;

public class RecommendReward {

    public int totalCount;
    public int pageNo;
    public int first;
    public int prePage;
    public int pageSize;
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
     * Each entry records createTime as a long and usableSum and integral as doubles, next to
     * logDesc and trader text.
     */
    public static class ResultBean {

        public int id;
        public String userId;
        public String logDesc;
        public String trader;
        public int type;
        public long createTime;
        public double usableSum;
        public double integral;
    }
}
