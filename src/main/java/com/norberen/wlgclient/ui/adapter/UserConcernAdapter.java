/*
 * Binds rows of followed products: the product image, a title prefixed with the issue number, and
 * a coloured line saying which issue is running. A tap on the row root opens GoodsDetailActivity
 * for the product. Unlike the order adapters, it reads imgPath, proId, title and deadline straight
 * from the item, with no nested record.
 */
package com.norberen.wlgclient.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norberen.wlgclient.R;
import com.norberen.wlgclient.bean.UserConcern;
import com.norberen.wlgclient.ui.activity.GoodsDetailActivity;
import com.norberen.wlgclient.utils.HtmlBuilder;
import com.norberen.wlgclient.utils.imageloader.ImageLoader;
import com.norberen.wlgclient.utils.imageloader.ImageRequest;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class UserConcernAdapter extends CommonAdapter<UserConcern.ResultBean> {

    public UserConcernAdapter(Context context, int layoutId, List<UserConcern.ResultBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final UserConcern.ResultBean item, int position) {
        ImageView ivPro = holder.getView(R.id.iv_item_user_concern);
        ImageRequest request = new ImageRequest.Builder()
                .url(item.imgPath)
                .placeholder(R.drawable.place_holder)
                .imageView(ivPro).build();
        ImageLoader.getInstance().loadImage(mContext, request);

        holder.setOnClickListener(R.id.ll_user_concern_root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到商品详情界面
                Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                intent.putExtra("proId", String.valueOf(item.proId));
                mContext.startActivity(intent);
            }
        });

        // With a deadline of 12 and a title of "X", the title reads "(第12期)X".
        holder.setText(R.id.tv_user_concern_title, "(第" + item.deadline + "期)" + item.title);

        TextView tvDeadLine = holder.getView(R.id.tv_user_concern_deadline);
        HtmlBuilder htmlBuilder = new HtmlBuilder();
        // HtmlBuilder joins three pieces, the deadline in "#F35833" between two pieces in
        // "#858585", and build() returns the CharSequence set on the view. deadline+"" turns the
        // deadline into text, so 12 becomes "12".
        CharSequence deadLine = htmlBuilder.appendColoredText("第", "#858585")
                .appendColoredText(item.deadline+"", "#F35833")
                .appendColoredText("期正在进行中", "#858585").build();
        tvDeadLine.setText(deadLine);
    }
}
