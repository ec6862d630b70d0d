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
import com.norberen.wlgclient.utils.image.ImageLoader;
import com.norberen.wlgclient.utils.image.ImageRequest;
import com.zhy.a.a.a_2;
import com.zhy.a.a.c_2;

import java.util.List;

/**
 * Adapter for order rows whose single action is a delivery reminder. The row body opens the
 * product detail.
 */
public class RemindDeliveryAdapter extends a_2<OrderListBean.ResultBean>{

    public RemindDeliveryAdapter(Context context, int layoutId, List<OrderListBean.ResultBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void a(c_2 holder, final OrderListBean.ResultBean item, int position) {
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
        holder.a(R.id.btn_item_user_order_right, "提醒发货");
        holder.a(R.id.btn_item_user_order_right, new View.OnClickListener() {
            @Override
            public void onClick(View v) {//提醒发货
                // The network check runs first, so an offline tap only shows a toast and returns
                // before any dialog appears.
                if (!NetworkUtils.isNetworkAvailable(b)){
                    ToastUtils.showToast(b, "当前网络不可用！请检查网络！");
                    return;
                }

                // The dialog has one negative button with a null listener, so pressing it only
                // dismisses the dialog.
                new AlertDialog.Builder(b).setTitle("提醒发货")
                        .setMessage("商家已接到提醒通知，请耐心等待！")
                        .setNegativeButton("确认", null).show();

            }
        });
        holder.a(R.id.rl_item_user_order, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(b, GoodsDetailActivity.class);
                // The id is converted to a string, which is the form GoodsDetailActivity receives
                // it in.
                intent1.putExtra("proId", String.valueOf(item.proRecord.proId));
                b.startActivity(intent1);
            }
        });
    }
}
