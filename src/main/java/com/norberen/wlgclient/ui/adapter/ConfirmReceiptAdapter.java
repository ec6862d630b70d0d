package com.norberen.wlgclient.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.norberen.wlgclient.R;
import com.norberen.wlgclient.bean.OrderListBean;
import com.norberen.wlgclient.ui.activity.GoodsDetailActivity;
import com.norberen.wlgclient.ui.activity.OrderListActivity;
import com.norberen.wlgclient.utils.image.ImageLoader;
import com.norberen.wlgclient.utils.image.ImageRequest;
import com.zhy.a.a.a_2;
import com.zhy.a.a.c_2;

import java.util.List;

/**
 * Adapter for order rows whose only action is confirming receipt. It uses the same view ids as the
 * other order adapters.
 */
public class ConfirmReceiptAdapter extends a_2<OrderListBean.ResultBean>{

    public ConfirmReceiptAdapter(Context context, int layoutId, List<OrderListBean.ResultBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void a(c_2 holder, final OrderListBean.ResultBean item, final int position) {
        ImageView ivOrder = (ImageView) holder.a(R.id.iv_item_user_order);
        ImageRequest request = new ImageRequest.Builder()
                .view(ivOrder)
                .url(item.proRecord.imgPath)
                .placeholder(R.drawable.place_holder)
                .build();
        ImageLoader.getInstance().load(b, request);

        holder.a(R.id.tv_item_user_order_title, item.proRecord.title);
        holder.a(R.id.tv_item_user_order_time, "揭晓时间："+item.proRecord.strOpenTime);
        holder.a(R.id.tv_item_user_order_price, "价值：￥"+item.proRecord.price);

        holder.a(R.id.tv_item_user_order_lucky_num, "幸运码："+item.proRecord.luckyNo);
        holder.a(R.id.btn_item_user_order_right, "确认收货");
        holder.a(R.id.btn_item_user_order_right, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // confirmReceipt can only be reached when b is an OrderListActivity. In any other
                // host the button does nothing.
                if (b instanceof OrderListActivity){
                    ((OrderListActivity) b).confirmReceipt(item.addressId, item.id, position);
                }
            }
        });
        holder.a(R.id.rl_item_user_order, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(b, GoodsDetailActivity.class);
                // proId is converted to a string, which is the form GoodsDetailActivity receives
                // it in.
                intent1.putExtra("proId", String.valueOf(item.proRecord.proId));
                b.startActivity(intent1);
            }
        });

    }
}
