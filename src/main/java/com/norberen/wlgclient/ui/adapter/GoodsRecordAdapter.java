/*
 * Renders purchase-record rows for a goods page. Each row shows an avatar loaded asynchronously
 * with a user placeholder, a coloured nickname and location, the purchase count and the join time.
 * appendItems adds further pages to the rows already shown.
 */
package com.norberen.wlgclient.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.norberen.wlgclient.R;
import com.norberen.wlgclient.bean.GoodsRecordBean;
import com.norberen.wlgclient.utils.HtmlBuilder;
import com.norberen.wlgclient.utils.imageloader.ImageLoader;
import com.norberen.wlgclient.utils.imageloader.ImageRequest;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class GoodsRecordAdapter extends CommonAdapter<GoodsRecordBean.ResultBean> {

    public GoodsRecordAdapter(Context context, int layoutId, List<GoodsRecordBean.ResultBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, GoodsRecordBean.ResultBean goodsRecordBean, int position) {
        ImageView avatar = holder.getView(R.id.iv_goods_detail_record_avatar);
        // The user placeholder drawable is given alongside the avatar URL for the loader to use.
        ImageRequest userAvatar = new ImageRequest.Builder().imageView(avatar).placeholder(R.drawable.user_img).url(goodsRecordBean.avatar).build();
        ImageLoader.getInstance().loadAvatar(mContext, userAvatar);

        ((TextView) holder.getView(R.id.tv_goods_detail_record_title)).setText(new HtmlBuilder()
                .appendColoredText(goodsRecordBean.nickName, "#00a9ff")
                .appendColoredText("(" + goodsRecordBean.loginAddress + ")", "#858585")
                .build());

        ((TextView) holder.getView(R.id.tv_goods_detail_record_has_join)).setText(new HtmlBuilder()
                .appendColoredText("本期购买：", "#858585")
                .appendColoredText(goodsRecordBean.buyTimes + "人次", "#F35833")
                .build());
        // String.concat throws a NullPointerException when createSTime is null, so the field must
        // be present.
        holder.setText(R.id.tv_goods_detail_record_time, "参与时间：".concat(goodsRecordBean.createSTime));
    }

    /**
     * Adds to the same list the adapter renders rather than replacing it. Duplicates are not
     * filtered. notifyDataSetChanged makes the list rebind its rows, and a null argument makes
     * addAll throw.
     */
    public void appendItems(List<GoodsRecordBean.ResultBean> goodsRecordList) {
        mDatas.addAll(goodsRecordList);
        notifyDataSetChanged();
    }
}
