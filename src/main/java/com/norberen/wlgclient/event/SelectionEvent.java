package com.norberen.wlgclient.event;

/**
 * 商品选择事件
 */
public class SelectionEvent {
    public SelectionEvent(int position, int type, boolean selected) {
        this.position = position;
        this.type = type;
        this.selected = selected;
    }

    public SelectionEvent() {
    }
    public int position;//下标
    public int type;  //是哪个adpter的列表广播的
    public boolean selected; //是否被选中
}
