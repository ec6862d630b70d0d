/*
 * One page of share posts: paging flags, params with a product id and scCount, and one ResultBean
 * per post with its author, text, product title and two image lists.
 */
package com.norberen.wlgclient.bean;

import java.util.List;

/**
 * 晒单分享
 */

public class GoodsShareBean {

    public int pageNo;
    public int totalPages;
    public boolean isHasNext;
    public ParamsBean params;
    public boolean isHasPre;
    public List<ResultBean> result;
    public static class ParamsBean {

        public String proId;
        public int scCount;
    }
    public static class ResultBean {

        public UserBean user;
        public int userId;
        public long createTime;
        public int id;
        public String title;
        public String shareDesc;
        public List<SourceAttrBean> sourceAttr;
        /**
         * Named sharImgList, so mapping by field name binds the key with exactly that spelling.
         */
        public List<ShareImgListBean> sharImgList;
        public String proTitle;
        public int proRecordId;
        public String createSTime;
        public static class UserBean {
            public String nickName;
            public String avatar;
        }
        public static class SourceAttrBean {
            public String imgPath;
        }
        public static class ShareImgListBean {
            public String imgPath;
        }
    }
}
