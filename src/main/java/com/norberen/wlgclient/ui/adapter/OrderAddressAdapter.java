/*
 * Binds the same row fields as the receipt list, but the right-hand button reads "确认地址" and opens
 * MyAddressActivity instead of calling into an activity. A tap on the row body opens
 * GoodsDetailActivity with the product id. item.proRecord must be non-null for any row to bind.
 */
package com.norberen.wlgclient.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.norberen.wlgclient.R;
import com.norberen.wlgclient.bean.OrderListBean;
import com.norberen.wlgclient.ui.activity.GoodsDetailActivity;
import com.norberen.wlgclient.ui.activity.MyAddressActivity;
import com.norberen.wlgclient.utils.imageloader.ImageLoader;
import com.norberen.wlgclient.utils.imageloader.ImageRequest;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class OrderAddressAdapter extends CommonAdapter<OrderListBean.ResultBean> {

    public OrderAddressAdapter(Context context, int layoutId, List<OrderListBean.ResultBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final OrderListBean.ResultBean item, final int position) {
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
        holder.setText(R.id.btn_item_user_order_right, "确认地址");
        holder.setOnClickListener(R.id.btn_item_user_order_right, new View.OnClickListener() {
            @Override
            public void onClick(View v) {//确认地址
                // The three extras tie the address screen to this row: true under ENSURE_ADDRESS,
                // item.id in its own type under POST_ID, and the row index at bind time under
                // POSITION, which is why position is declared final. OrderStatusAdapter sends
                // POST_ID as a String to a different screen, so each receiver must read the type
                // it is sent.
                Intent intent = new Intent(mContext, MyAddressActivity.class);
                intent.putExtra("ENSURE_ADDRESS", true);
                intent.putExtra("POST_ID", item.id);
                intent.putExtra("POSITION", position);
                mContext.startActivity(intent);
            }
        });
        holder.setOnClickListener(R.id.rl_item_user_order, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                // The product id comes from proRecord.proId, not from the order itself, and is
                // converted to a String under the same "proId" key the other adapters use.
                intent.putExtra("proId", String.valueOf(item.proRecord.proId));
                mContext.startActivity(intent);
            }
        });
    }
}
