/*
 * Lists the user's won items together with their share status: title, price, reveal time, lucky
 * number, image and a status line mapped from state. State 5 means no share has been made yet.
 * Those rows show a button that opens the share-creation screen with the product and record ids.
 * Every other state opens the share detail by share id. The button and the whole row lead to the
 * same place.
 */
package com.norberen.wlgclient.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.norberen.wlgclient.R;
import com.norberen.wlgclient.bean.MyShare;
import com.norberen.wlgclient.ui.activity.ShareDetailActivity;
import com.norberen.wlgclient.ui.activity.UserShareActivity;
import com.norberen.wlgclient.utils.imageloader.ImageLoader;
import com.norberen.wlgclient.utils.imageloader.ImageRequest;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class MyShareAdapter extends CommonAdapter<MyShare.ResultBean> {

    public MyShareAdapter(Context context, int layoutId, List<MyShare.ResultBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final MyShare.ResultBean resultBean, int position) {
        holder.setText(R.id.tv_item_user_order_title, resultBean.proRecordTitle);
        holder.setText(R.id.tv_item_user_order_price, "价值：￥" + resultBean.price);
        holder.setText(R.id.tv_item_user_order_time, "揭晓时间：" + resultBean.openSTime);
        holder.setText(R.id.tv_item_user_order_lucky_num, "幸运码：" + resultBean.luckyNo);
        ImageView imageView = holder.getView(R.id.iv_item_user_order);
        ImageRequest request = new ImageRequest.Builder().placeholder(R.drawable.place_holder).url(resultBean.imgPath).imageView(imageView).build();
        ImageLoader.getInstance().loadImage(mContext, request);

        holder.setVisible(R.id.tv_item_user_order_state, true);
        // 0 is awaiting review, 1 is approved, 2 is rejected, and 5 is waiting for the user to
        // post a share.
        switch (resultBean.state) {
            case 0:
                holder.setText(R.id.tv_item_user_order_state, "状态：待审核");
                break;

            case 1:
                holder.setText(R.id.tv_item_user_order_state, "状态：审核已通过");
                break;

            case 2:
                holder.setText(R.id.tv_item_user_order_state, "状态：审核未通过");
                break;

            case 5:
                holder.setText(R.id.tv_item_user_order_state, "状态：待晒单");
                break;
        }

        // Any state other than 5, including values not listed above, is treated as already shared
        // and links to its details.
        if (resultBean.state != 5) {
            holder.setText(R.id.btn_item_user_order_right, "晒单详情");
            // Listeners are set on both the button and the row root, and replaced on every bind,
            // so a tap anywhere opens the current item.
            holder.setOnClickListener(R.id.btn_item_user_order_right, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ShareDetailActivity.class);
                    // The id is converted to a String, so it travels as a string extra.
                    intent.putExtra("SHARE_ID", String.valueOf(resultBean.shareId));
                    mContext.startActivity(intent);
                }
            });

            holder.setOnClickListener(R.id.rl_item_user_order, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ShareDetailActivity.class);
                    intent.putExtra("SHARE_ID", String.valueOf(resultBean.shareId));
                    mContext.startActivity(intent);
                }
            });

        } else {
            // For unshared wins, the button invites the user to post a share; product id and
            // record id are passed as strings.
            holder.setText(R.id.btn_item_user_order_right, "晒单享乐币");
            holder.setOnClickListener(R.id.btn_item_user_order_right, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, UserShareActivity.class);
                    intent.putExtra("proId", String.valueOf(resultBean.proId));
                    intent.putExtra("PRO_RECORD_ID", String.valueOf(resultBean.proRecordId));
                    mContext.startActivity(intent);
                }
            });

            holder.setOnClickListener(R.id.rl_item_user_order, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, UserShareActivity.class);
                    intent.putExtra("proId", String.valueOf(resultBean.proId));
                    intent.putExtra("PRO_RECORD_ID", String.valueOf(resultBean.proRecordId));
                    mContext.startActivity(intent);
                }
            });
        }
    }

}
