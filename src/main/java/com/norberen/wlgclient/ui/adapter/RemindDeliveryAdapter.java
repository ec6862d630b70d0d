/*
 * Binds rows of orders waiting for delivery: image, title, reveal time, value and lucky code, with
 * a right-hand "提醒发货" button and a row-body tap that opens GoodsDetailActivity. Unlike the other
 * order adapters, position is not final here, because no listener reads it.
 */
package com.norberen.wlgclient.ui.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.norberen.wlgclient.R;
import com.norberen.wlgclient.bean.OrderListBean;
import com.norberen.wlgclient.ui.activity.GoodsDetailActivity;
import com.norberen.wlgclient.utils.NetworkUtils;
import com.norberen.wlgclient.utils.ToastUtils;
import com.norberen.wlgclient.utils.imageloader.ImageLoader;
import com.norberen.wlgclient.utils.imageloader.ImageRequest;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class RemindDeliveryAdapter extends CommonAdapter<OrderListBean.ResultBean>{

    public RemindDeliveryAdapter(Context context, int layoutId, List<OrderListBean.ResultBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final OrderListBean.ResultBean item, int position) {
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
        holder.setText(R.id.btn_item_user_order_right, "提醒发货");
        holder.setOnClickListener(R.id.btn_item_user_order_right, new View.OnClickListener() {
            @Override
            public void onClick(View v) {//提醒发货
                // Connectivity is checked first, so an offline tap gets a toast instead of the
                // dialog, and the listener returns without doing anything else.
                if (!NetworkUtils.isNetworkAvailable(mContext)){
                    ToastUtils.showToast(mContext, "当前网络不可用！请检查网络！");
                    return;
                }

                // An online tap ends by showing this fixed message; the only button has a null
                // listener, so it just closes the dialog.
                new AlertDialog.Builder(mContext).setTitle("提醒发货")
                        .setMessage("商家已接到提醒通知，请耐心等待！")
                        .setNegativeButton("确认", null).show();

            }
        });
        holder.setOnClickListener(R.id.rl_item_user_order, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                // The product id is built from proRecord.proId and sent as a String under "proId".
                intent.putExtra("proId", String.valueOf(item.proRecord.proId));
                mContext.startActivity(intent);
            }
        });
    }
}
