/*
 * Pairs a title with a msg; the no-argument constructor leaves both null until assigned.
 */
package com.norberen.wlgclient.bean;

public class RecommendAccountItem {
    public String title;
    public String msg;

    public RecommendAccountItem() {
    }

    public RecommendAccountItem(String title, String msg) {
        this.title = title;
        this.msg = msg;
    }
}
