/*
 * Holds an address-list response: msg, code and a list of DataBean addresses, each with region,
 * contact and flag fields plus a nested update-time breakdown.
 */
package com.norberen.wlgclient.bean;

import java.io.Serializable;
import java.util.List;

public class MyAddress {

    public String msg;
    public int code;
    public List<DataBean> data;

    /**
     * Serializable together with its nested UpdateTimeBean, so an address can be stored whole; a
     * field of a non-Serializable type here would make Java serialization throw
     * NotSerializableException.
     */
    public static class DataBean implements Serializable {

        public int id;
        public String province;
        public String city;
        public String area;
        public String tel;
        public String postcode;
        public String name;
        public String phone;
        public String address;
        public int isDefault;//默认地址
        public int isDel;//是否删除
        public int userId;//用户id
        public boolean isSelected;//选中地址

        public UpdateTimeBean updateTime;

        /**
         * Keeps a date split into int parts plus time as a long; the parts carry no range checks.
         */
        public static class UpdateTimeBean implements Serializable {

            public int year;
            public int month;
            public int date;
            public int hours;
            public int minutes;
            public int seconds;
            public long time;
            public int day;
            public int timezoneOffset;
        }
    }
}
