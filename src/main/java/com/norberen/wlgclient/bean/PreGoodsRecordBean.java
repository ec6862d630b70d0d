/*
 * Holds one page of past records: paging flags and a result list whose entries carry ids, image,
 * price, times and lucky numbers, plus small nested ProRecordBean and UserBean objects.
 */
package com.norberen.wlgclient.bean;

import java.util.List;

public class PreGoodsRecordBean {
    public boolean isHasNext;
    public boolean isHasPre;
    public int pageNo;

    public List<ResultBean> result;

    public static class ResultBean {
        public int id;
        public String userId;
        public int sumNumber;
        public String proId;
        public String minImgPath;
        public String price;
        /**
         * openTime and joinTime are longs while openSTime and joinSTime hold text forms; they are
         * separate fields, so one can be set while the other is null or 0.
         */
        public long openTime;
        public String postType;
        public String isShare;
        public String shareState;
        public String postalRecord;
        public long joinTime;
        public String openSTime;
        public String winLuckyNo;
        public String proRecordId;
        public String orderId;
        public String joinSTime;
        public String luckyNo_id;
        public String title;
        public String number;

        public ProRecordBean proRecord;
        public String oId;

        public UserBean user;

        /**
         * Keeps only deadline and luckyNo; luckyNo is an int here but winLuckyNo above is a
         * String, so matching them needs a conversion.
         */
        public static class ProRecordBean {

            public int deadline;

            public int luckyNo;
        }

        public static class UserBean {
            public String nickName;
            public String loginAddress;

            public String avatar;
        }

    }

}
