/*
 * Fills a goods row with its period-numbered title, its value, its total, joined and remaining
 * counts, a progress bar of joined over total, and a loaded image. Rows keep no state: every bind
 * rewrites each field and listener, and each listener closes over the bound GoodsItemBean.
 */
package com.norberen.wlgclient.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.norberen.wlgclient.R;
import com.norberen.wlgclient.bean.GoodsItemBean;
import com.norberen.wlgclient.ui.activity.CategoryDetailActivity;
import com.norberen.wlgclient.utils.imageloader.ImageLoader;
import com.norberen.wlgclient.utils.imageloader.ImageRequest;

import java.util.List;

/**
 * Goods row binder. Buy, add-to-cart and row taps go to CategoryDetailActivity and do nothing when
 * mContext is any other type.
 */
public class CategoryDetailAdapter extends com.zhy.adapter.abslistview.CommonAdapter<GoodsItemBean> {

    public CategoryDetailAdapter(Context context, int layoutId,
                                 List<GoodsItemBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(com.zhy.adapter.abslistview.ViewHolder holder, final GoodsItemBean goodsItem, int
            position) {
        // Builds "(第" + deadline + "期) " + title; for deadline 12 the prefix reads "(第12期) ".
        // title must be non-null, since String.concat throws on a null argument.
        holder.setText(R.id.tv_category_detail_title, "(第".concat(goodsItem.deadline +
                "").concat("期) ").concat(goodsItem.title));
        // The value is total with ".00" added, so 100 shows as 价值：￥100.00.
        holder.setText(R.id.tv_category_detail_price, "价值：￥".concat(goodsItem.total +
                ".00"));
        holder.setText(R.id.tv_category_detail_total, goodsItem.total + "");
        holder.setText(R.id.tv_category_detail_has_join, goodsItem.hasJoin + "");
        // Remaining is total minus hasJoin; for example, 100 - 37 = 63.
        holder.setText(R.id.tv_category_detail_left, (goodsItem.total - goodsItem
                .hasJoin) + "");
        ProgressBar progressBar = holder.getView(R.id.pb_category_detail);
        // Max is set before progress because ProgressBar clamps progress to its current max. In
        // the reverse order, a hasJoin above a recycled bar's old max would be cut down.
        progressBar.setMax(goodsItem.total);
        progressBar.setProgress(goodsItem.hasJoin);
        ImageView imageView = holder.getView(R.id.iv_category_detail);
        ImageRequest imageRequest = new ImageRequest.Builder().imageView(imageView)
                .placeholder(R.drawable.place_holder).url(goodsItem.imgPath).build();
        ImageLoader.getInstance().loadImage(mContext, imageRequest);
        // The buy, add-to-cart and row listeners all pass the whole goodsItem, not its position.
        holder.setOnClickListener(R.id.btn_category_detail_buy, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext instanceof CategoryDetailActivity) {
                    ((CategoryDetailActivity) mContext).buyNow(goodsItem);
                }
            }
        });
        holder.setOnClickListener(R.id.iv_category_detail_addToCart, new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext instanceof CategoryDetailActivity) {
                    ((CategoryDetailActivity) mContext).addToCart(goodsItem);
                }
            }
        });
        holder.setOnClickListener(R.id.rl_category_detail_root, new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext instanceof CategoryDetailActivity) {
                    ((CategoryDetailActivity) mContext).showDetail(goodsItem);
                }
            }
        });
    }
}
