/*
 * One category entry: an int icon, a title, and the typeFlag that marks the category.
 */
package com.norberen.wlgclient.bean;

/**
 * 分类列表-分类item实体
 */

public class CategoryItemBean {

    public int icon;
    public String title;
    public String typeFlag;//分类标记

    public CategoryItemBean(int icon, String title, String typeFlag) {
        this.icon = icon;
        this.title = title;
        this.typeFlag = typeFlag;
    }

    /**
     * Calls the three-argument constructor with icon 0.
     */
    public CategoryItemBean( String title, String typeFlag) {
        this(0,title,typeFlag);
    }
}
