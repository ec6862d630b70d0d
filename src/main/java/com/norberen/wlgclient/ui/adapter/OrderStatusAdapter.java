/*
 * Binds one list of orders in mixed states, choosing the right-hand button's label and action from
 * item.type and showing a second, left-hand button only for type 4. Types 1 and 3 act like
 * OrderAddressAdapter and ConfirmReceiptAdapter, and type 2 acts like RemindDeliveryAdapter. Type
 * 4 offers skipping or writing a share, and types 5 and 6 open the order detail screen. The shared
 * text fields and the row-body tap to GoodsDetailActivity are bound whatever the type, and
 * item.proRecord must be non-null for any row to bind.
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
import com.norberen.wlgclient.ui.activity.MyAddressActivity;
import com.norberen.wlgclient.ui.activity.OrderDetailActivity;
import com.norberen.wlgclient.ui.activity.OrderListActivity;
import com.norberen.wlgclient.ui.activity.UserShareActivity;
import com.norberen.wlgclient.utils.NetworkUtils;
import com.norberen.wlgclient.utils.ToastUtils;
import com.norberen.wlgclient.utils.imageloader.ImageLoader;
import com.norberen.wlgclient.utils.imageloader.ImageRequest;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class OrderStatusAdapter extends CommonAdapter<OrderListBean.ResultBean> {

    public OrderStatusAdapter(Context context, int layoutId, List<OrderListBean.ResultBean> datas) {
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
        // Each case passes the right-button id twice, first with its label and then with its
        // listener. A type outside 1–6 matches no case, so nothing here touches the right button.
        // The left button is hidden first, as a reused row may still show a type 4 order's.
        holder.setVisible(R.id.btn_item_user_order_left, false);
        switch (item.type) {
            /**
             * 该商品您还没有确认地址
             */
            case 1:
                holder.setText(R.id.btn_item_user_order_right, "确认地址");
                holder.setOnClickListener(R.id.btn_item_user_order_right, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//确认地址
                        Intent intent = new Intent(mContext, MyAddressActivity.class);
                        intent.putExtra("ENSURE_ADDRESS", true);
                        // POST_ID carries item.id in its own type here, while cases 5 and 6 send
                        // it as a String to OrderDetailActivity. POSITION is the row index
                        // captured at bind time, which is why position is final.
                        intent.putExtra("POST_ID", item.id);
                        intent.putExtra("POSITION", position);
                        mContext.startActivity(intent);
                    }
                });
                break;
            case 2:
                holder.setText(R.id.btn_item_user_order_right, "提醒发货");
                holder.setOnClickListener(R.id.btn_item_user_order_right, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//提醒发货
                        // Only the device's own connection is checked; when there is none, a toast
                        // replaces the dialog and the listener returns.
                        if (!NetworkUtils.isNetworkAvailable(mContext)){
                            ToastUtils.showToast(mContext, "当前网络不可用！请检查网络！");
                            return;
                        }

                        // With a connection, the tap only shows this fixed message; the single
                        // button has a null listener, so pressing it just dismisses the dialog.
                        new AlertDialog.Builder(mContext).setTitle("提醒发货")
                                .setMessage("商家已接到提醒通知，请耐心等待！")
                                .setNegativeButton("确认", null).show();

                    }
                });
                break;
            case 3:
                holder.setText(R.id.btn_item_user_order_right, "确认收货");
                holder.setOnClickListener(R.id.btn_item_user_order_right, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//确认收货
                        // Confirming receipt only runs when mContext is an OrderListActivity. In any
                        // other host the tap does nothing.
                        if (mContext instanceof OrderListActivity){
                            ((OrderListActivity) mContext).confirmReceipt(item.addressId, item.id, position);
                        }
                    }
                });
                break;
            case 4:
                holder.setText(R.id.btn_item_user_order_right, "不想晒");
                // Skipping passes the order id and the bind-time row index to
                // OrderListActivity.skipShare.
                holder.setOnClickListener(R.id.btn_item_user_order_right, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//不想晒
                        // Same rule: skipping the share needs mContext to be an OrderListActivity.
                        if (mContext instanceof OrderListActivity){
                            ((OrderListActivity) mContext).skipShare(item.id, position);
                        }
                    }
                });
                holder.setText(R.id.btn_item_user_order_left, "晒一下");
                holder.setOnClickListener(R.id.btn_item_user_order_left, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//晒晒
                        // Sharing reads item.proId and item.proRecordId from the order itself, not
                        // the proRecord.proId used by the row body, and sends both as Strings.
                        Intent intent = new Intent(mContext, UserShareActivity.class);
                        intent.putExtra("proId", String.valueOf(item.proId));
                        intent.putExtra("PRO_RECORD_ID", String.valueOf(item.proRecordId));
                        mContext.startActivity(intent);
                    }
                });
                holder.setVisible(R.id.btn_item_user_order_left, true);
                break;
            // Types 5 and 6 fall through to the same code, so both show "订单详情" and open the same
            // screen with the same extras.
            case 5:
            case 6:
                holder.setText(R.id.btn_item_user_order_right, "订单详情");
                holder.setOnClickListener(R.id.btn_item_user_order_right, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, OrderDetailActivity.class);
                        // Both ids go as Strings, so an addressId of 12 arrives as "12" under
                        // ADDRESS_INFO and an id of 7 as "7" under POST_ID.
                        intent.putExtra("ADDRESS_INFO", String.valueOf(item.addressId));
                        intent.putExtra("POST_ID", String.valueOf(item.id));
                        mContext.startActivity(intent);
                    }
                });
                break;

        }
        // The row-body tap is set after the switch so it is bound for every type, including types
        // the switch does not match, and it opens the product by proRecord.proId.
        holder.setOnClickListener(R.id.rl_item_user_order, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                intent.putExtra("proId", String.valueOf(item.proRecord.proId));
                mContext.startActivity(intent);
            }
        });
    }
}
