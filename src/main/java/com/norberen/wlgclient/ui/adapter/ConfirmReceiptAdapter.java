/*
 * Binds each order row to its product image, title, reveal time, value and lucky code, and gives
 * the right-hand button a fixed "确认收货" action. CommonAdapter calls convert for each row as the
 * list shows it, and mContext is the context passed to the constructor. A tap on the button hands
 * the order's address id, order id and row index to OrderListActivity.confirmReceipt. A tap on the
 * row body opens GoodsDetailActivity for the product.
 */
package com.norberen.wlgclient.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.norberen.wlgclient.R;
import com.norberen.wlgclient.bean.OrderListBean;
import com.norberen.wlgclient.ui.activity.GoodsDetailActivity;
import com.norberen.wlgclient.ui.activity.OrderListActivity;
import com.norberen.wlgclient.utils.imageloader.ImageLoader;
import com.norberen.wlgclient.utils.imageloader.ImageRequest;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class ConfirmReceiptAdapter extends CommonAdapter<OrderListBean.ResultBean>{

    public ConfirmReceiptAdapter(Context context, int layoutId, List<OrderListBean.ResultBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final OrderListBean.ResultBean item, final int position) {
        // The image URL and every text field below come from item.proRecord, so a row whose
        // proRecord is null throws before any text is set.
        ImageView ivOrder = holder.getView(R.id.iv_item_user_order);
        ImageRequest request = new ImageRequest.Builder()
                .imageView(ivOrder)
                .url(item.proRecord.imgPath)
                .placeholder(R.drawable.place_holder)
                .build();
        ImageLoader.getInstance().loadImage(mContext, request);

        holder.setText(R.id.tv_item_user_order_title, item.proRecord.title);
        holder.setText(R.id.tv_item_user_order_time, "揭晓时间："+item.proRecord.strOpenTime);
        holder.setText(R.id.tv_item_user_order_price, "价值：￥"+item.proRecord.price);

        holder.setText(R.id.tv_item_user_order_lucky_num, "幸运码："+item.proRecord.luckyNo);
        holder.setText(R.id.btn_item_user_order_right, "确认收货");
        holder.setOnClickListener(R.id.btn_item_user_order_right, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // confirmReceipt can only be reached when mContext is an OrderListActivity. In any other
                // host the button does nothing.
                if (mContext instanceof OrderListActivity){
                    ((OrderListActivity) mContext).confirmReceipt(item.addressId, item.id, position);
                }
            }
        });
        holder.setOnClickListener(R.id.rl_item_user_order, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                // proId is sent as a String (for example 1024 becomes "1024"), so
                // GoodsDetailActivity has to read it back as a string extra.
                intent.putExtra("proId", String.valueOf(item.proRecord.proId));
                mContext.startActivity(intent);
            }
        });

    }
}
