/*
 * Holds one page of messages: totalPages, pageNo, next and previous flags, and the result list of
 * entries.
 */
package com.norberen.wlgclient.bean;

import java.io.Serializable;
import java.util.List;

public class MessageBean {
    public int totalPages;
    public int pageNo;
    public boolean isHasNext;
    public boolean isHasPre;

    public List<ResultBean> result;

    /**
     * Implements Serializable, so a single entry can be written whole into a Bundle or Intent
     * extra; the outer page class cannot.
     */
    public static class ResultBean implements Serializable {
        public int id;
        public String userId;
        public String title;
        public String content;
        public String addr;
        public long createTime;
        public int isDel;
        public int type;
        public int state;
        public String user;
    }

}
