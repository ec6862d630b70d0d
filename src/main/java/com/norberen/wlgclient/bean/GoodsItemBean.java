/*
 * One product as shown in product lists, with price, stock and participation counts, image paths,
 * timing fields and a list of image attributes.
 */
package com.norberen.wlgclient.bean;

import java.util.List;

/**
 * 商品列表页
 */

public class GoodsItemBean {
    public int id;
    public String title;
    public String subtitle;
    public String isSeckill;
    public String countdownTime;
    public String isRecommend;
    public double price; //抢购价
    public int area; //专区
    public int total; //参与总数
    public int hasJoin;//已参与次数
    public int deadline;//剩余库存
    public String oldPrice;
    public String lotteryTime;
    public String number;
    public String strOpenTime;
    public String describes;
    public int proId;//商品id
    public String product;//商品名
    public String type;//分类标识
    public String user;
    public String num;
    public String imgPath;//文件夹path
    public String maxImgPath;
    public String minImgPath;
    public String endTime;
    public int state;
    public String openTime; //开奖时间
    public String luckyNo;
    /**
     * countdown is a String here, so it must be parsed before it can be used as milliseconds.
     */
    public String countdown;//剩余时间(毫秒)
    public String isVirtual;//是否是虚拟商品
    public String startTime;


    public List<ProAttrsBean> proAttrs;

    /**
     * Each attribute holds a pair of min and max image paths for the product record it belongs to.
     */
    public static class ProAttrsBean {
        public int id;
        public String proRecordId;
        public String minImgPath;
        public String maxImgPath;
        public String attrName;
        public String createTime;
    }
}
