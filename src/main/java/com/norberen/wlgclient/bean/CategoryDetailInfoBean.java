/*
 * Category query parameters: type, choices, search text, a category flag and a String page number.
 */
package com.norberen.wlgclient.bean;

public class CategoryDetailInfoBean {
    public String type;
    public String type1;
    public String pageNo;
    public int chooseB;
    public int choose1;
    public int choose;
    public String search;//搜索信息
    public String typeFlag;//分类标记
}
