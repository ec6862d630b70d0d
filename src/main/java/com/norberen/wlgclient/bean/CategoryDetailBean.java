/*
 * A category listing page. PageBean holds the paging data and the GoodsItemBean results. The query
 * parameters appear as CategoryDetailInfoBean both at the top level as pd and again inside
 * PageBean.params.
 */
package com.norberen.wlgclient.bean;

import java.util.List;

public class CategoryDetailBean {

    public int last;
    public PageBean page;
    public CategoryDetailInfoBean pd;

    public static class PageBean {
        public int pageNo;
        public int pageSize;
        public int first;
        public int nextPage;
        public int prePage;
        /**
         * isHasNext and isHasPre are flags, while nextPage and prePage are ints.
         */
        public boolean isHasNext;
        public boolean isHasPre;
        public int totalCount;
        public int totalPages;

        public boolean autoCount;
        public ParamsBean params;
        public List<GoodsItemBean> result;
        public String orderBy;
        public String order;
        public boolean orderBySetted;

        public static class ParamsBean {

            public CategoryDetailInfoBean pd;
        }
    }
}
