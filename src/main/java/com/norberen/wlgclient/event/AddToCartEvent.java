/*
 * Event carrying a product id, the current record id, and the context and image view of the
 * product that is added to the cart.
 */
package com.norberen.wlgclient.event;

import android.content.Context;
import android.widget.ImageView;

/**
 * 商品加入购物车的事件
 */

public class AddToCartEvent {

    public int productId; //商品id
    public int recordId; //本期记录id
    public Context context; //上下文
    public ImageView imageView; //商品图片

    @Override
    public String toString() {
        return "AddToCartEvent{" +
                "proId=" + productId +
                ", recordId=" + recordId +
                ", context=" + context +
                ", imageView=" + imageView +
                '}';
    }
}
