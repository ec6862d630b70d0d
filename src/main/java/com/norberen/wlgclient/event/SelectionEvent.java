/*
 * Event carrying a buy count, a list position and a selected flag for one item; the empty
 * constructor leaves them at 0 and false.
 */
package com.norberen.wlgclient.event;

/**
 * 商品选择事件
 */
public class SelectionEvent {
    public SelectionEvent(int buyNum, int position, boolean selected) {
        this.buyNum = buyNum;
        this.position = position;
        this.selected = selected;
    }

    public SelectionEvent() {
    }
    public int buyNum; //购买数量
    public int position;//下标
    public boolean selected; //是否被选中
}
