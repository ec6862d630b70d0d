/*
 * Binds rows of won orders, taking image, title, open time, price and lucky number from each
 * item's proRecord. The right button hands the skip-share request to the host activity, and the
 * left button opens UserShareActivity to share the win. Tapping the row opens GoodsDetailActivity
 * for the product. Button labels, listeners and visibility are all set on every bind, so a
 * recycled row never keeps another order's actions.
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
import com.norberen.wlgclient.ui.activity.UserShareActivity;
import com.norberen.wlgclient.utils.imageloader.ImageLoader;
import com.norberen.wlgclient.utils.imageloader.ImageRequest;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class UserOrderAdapter extends CommonAdapter<OrderListBean.ResultBean> {

    public UserOrderAdapter(Context context, int layoutId, List<OrderListBean.ResultBean> list) {
        super(context, layoutId, list);
    }

    @Override
    protected void convert(ViewHolder holder, final OrderListBean.ResultBean item, final int position) {
        // Every field below is read through item.proRecord, so each item must carry a non-null
        // proRecord.
        ImageView iv = holder.getView(R.id.iv_item_user_order);
        ImageRequest request = new ImageRequest.Builder()
                .imageView(iv)
                .url(item.proRecord.imgPath)
                .placeholder(R.drawable.place_holder).build();
        ImageLoader.getInstance().loadImage(mContext, request);
        holder.setText(R.id.tv_item_user_order_title, item.proRecord.title);
        holder.setText(R.id.tv_item_user_order_time, "揭晓时间：" + item.proRecord.strOpenTime);
        // Price is shown as given, with no fixed decimals appended.
        holder.setText(R.id.tv_item_user_order_price, "价值：￥" + item.proRecord.price);
        holder.setText(R.id.tv_item_user_order_lucky_num, "幸运码：" + item.proRecord.luckyNo);
        // Both button captions are fixed text set at bind time, the same for every order.
        holder.setText(R.id.btn_item_user_order_right, "不想晒");
        holder.setOnClickListener(R.id.btn_item_user_order_right, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes both item.id and the bound position, and nothing happens unless the host is
                // an OrderListActivity.
                if (mContext instanceof OrderListActivity) {
                    ((OrderListActivity) mContext).skipShare(item.id, position);
                }
            }
        });
        holder.setText(R.id.btn_item_user_order_left, "晒一下");
        holder.setOnClickListener(R.id.btn_item_user_order_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, UserShareActivity.class);
                // Sharing uses item.proId while the row tap below uses item.proRecord.proId; both are
                // sent as strings.
                intent.putExtra("proId", String.valueOf(item.proId));
                // The record id for sharing comes from item.proRecordId rather than from
                // proRecord.
                intent.putExtra("PRO_RECORD_ID", String.valueOf(item.proRecordId));
                mContext.startActivity(intent);
            }
        });
        // The left button is made visible on each bind regardless of the order's state.
        holder.setVisible(R.id.btn_item_user_order_left, true);
        holder.setOnClickListener(R.id.rl_item_user_order, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                // Only the product id is passed here; no record id is sent to the detail screen.
                intent.putExtra("proId", String.valueOf(item.proRecord.proId));
                mContext.startActivity(intent);
            }
        });
    }
}
