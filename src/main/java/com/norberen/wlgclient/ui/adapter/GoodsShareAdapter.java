/*
 * Binds user shares on a goods page: avatar, name, time, title, an expandable description and a
 * row of thumbnails. Expand state is kept per list position in one map shared by all rows, so it
 * follows the item rather than the recycled view. Thumbnails are rebuilt on every bind, from
 * sourceAttr when it is present and otherwise from sharImgList. Tapping a thumbnail opens the
 * photo browser with that share's full URL list and the tapped index.
 */
package com.norberen.wlgclient.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norberen.wlgclient.R;
import com.norberen.wlgclient.bean.GoodsShareBean;
import com.norberen.wlgclient.ui.activity.PhotoBrowserActivity;
import com.norberen.wlgclient.ui.widget.ExpandableTextView;
import com.norberen.wlgclient.utils.DensityUtils;
import com.norberen.wlgclient.utils.LogUtils;
import com.norberen.wlgclient.utils.imageloader.ImageLoader;
import com.norberen.wlgclient.utils.imageloader.ImageRequest;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GoodsShareAdapter extends CommonAdapter<GoodsShareBean.ResultBean> {

    /**
     * Keyed by list position. appendItems only adds positions after the existing ones, so the
     * states already stored still match their items.
     */
    private SparseBooleanArray expandStates = new SparseBooleanArray();

    public GoodsShareAdapter(Context context, int layoutId, List<GoodsShareBean.ResultBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, GoodsShareBean.ResultBean goodsShareBean, int position) {
        //设置头像
        ImageView avatar = holder.getView(R.id.iv_goods_detail_share_avatar);
        ImageRequest request = new ImageRequest.Builder().imageView(avatar).placeholder(R.drawable.user_img).url(goodsShareBean.user.avatar).build();
        ImageLoader.getInstance().loadAvatar(mContext, request);

        // 设置用户名、分享时间、分享标题
        holder.setText(R.id.tv_goods_detail_share_name, goodsShareBean.user.nickName);
        holder.setText(R.id.tv_goods_detail_share_time, goodsShareBean.createSTime);
        holder.setText(R.id.tv_goods_detail_share_title, goodsShareBean.title);

        // 设置分享内容
        ExpandableTextView contentView = holder.getView(R.id.etv_goods_detail_share);
        // The shared state map and this row's position are passed along with the text, so expand
        // state is looked up per item.
        contentView.setText(goodsShareBean.shareDesc, expandStates, position);

        LinearLayout linearLayout = holder.getView(R.id.ll_goods_detail_share_images);
        // A recycled layout still holds the previous item's thumbnails; clearing first stops them
        // from piling up.
        linearLayout.removeAllViews();
        // sourceAttr takes precedence, and sharImgList is used only when sourceAttr is null. An
        // empty but non-null sourceAttr shows no thumbnails even if sharImgList has entries.
        if (goodsShareBean.sourceAttr != null) {
            // All URLs are collected before any view is built, so every click listener shares one
            // complete list and the browser can page across all of them. The list is final so the
            // anonymous listeners can capture it.
            final ArrayList<String> imageUrls = new ArrayList<>();
            for (int i = 0; i < goodsShareBean.sourceAttr.size(); i++) {
                imageUrls.add(goodsShareBean.sourceAttr.get(i).imgPath);
            }
            for (int i = 0; i < goodsShareBean.sourceAttr.size(); i++) {
                ImageView imageView = new ImageView(mContext);
                // Each thumbnail is 75 by 80 dp, converted to pixels for the current density, with
                // a 5 dp gap to its right.
                int w = DensityUtils.dp2px(mContext, 75);
                int h = DensityUtils.dp2px(mContext, 80);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);
                params.rightMargin = DensityUtils.dp2px(mContext, 5);
                // A final copy of the loop index, since the anonymous listener cannot capture the
                // changing i.
                final int clickIndex = i;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, PhotoBrowserActivity.class);
                        // ArrayList<String> goes through the Serializable putExtra overload. The
                        // IMAGES and POSITION keys must match what PhotoBrowserActivity reads.
                        intent.putExtra("IMAGES", imageUrls);
                        intent.putExtra("POSITION", clickIndex);
                        mContext.startActivity(intent);
                    }
                });
                linearLayout.addView(imageView, params);
                // The view is added to the strip first, then its image is requested with the
                // generic placeholder.
                ImageRequest image = new ImageRequest.Builder().imageView(imageView).placeholder(R.drawable.place_holder).url(imageUrls.get(i)).build();
                ImageLoader.getInstance().loadImage(mContext, image);
            }
        } else if (goodsShareBean.sharImgList != null) {
            // Same construction as the branch above, but built from sharImgList.
            final ArrayList<String> imageUrls = new ArrayList<>();
            for (int i = 0; i < goodsShareBean.sharImgList.size(); i++) {
                imageUrls.add(goodsShareBean.sharImgList.get(i).imgPath);
            }
            for (int i = 0; i < imageUrls.size(); i++) {
                ImageView imageView = new ImageView(mContext);
                int w = DensityUtils.dp2px(mContext, 75);
                int h = DensityUtils.dp2px(mContext, 80);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);
                params.rightMargin = DensityUtils.dp2px(mContext, 5);
                final int clickIndex = i;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtils.logMessage("onclick");
                        Intent intent = new Intent(mContext, PhotoBrowserActivity.class);
                        intent.putExtra("IMAGES", imageUrls);
                        intent.putExtra("POSITION", clickIndex);
                        mContext.startActivity(intent);
                    }
                });
                linearLayout.addView(imageView, params);
                ImageRequest image = new ImageRequest.Builder().imageView(imageView).placeholder(R.drawable.place_holder).url(imageUrls.get(i)).build();
                ImageLoader.getInstance().loadImage(mContext, image);
            }
        }
    }

    /**
     * Appends a page of shares to the rendered list and rebinds it. Positions of earlier items do
     * not change, so their expand states stay valid.
     */
    public void appendItems(List<GoodsShareBean.ResultBean> goodsShareList) {
        mDatas.addAll(goodsShareList);
        notifyDataSetChanged();
    }
}
