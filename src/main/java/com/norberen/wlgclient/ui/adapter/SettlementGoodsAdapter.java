/*
 * Renders each goods line on the settlement screen: image, title, price with a currency label and
 * a highlighted purchase count. There is no click handling or paging.
 */
package com.norberen.wlgclient.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.norberen.wlgclient.R;
import com.norberen.wlgclient.bean.SettlementGoodsBean;
import com.norberen.wlgclient.utils.HtmlBuilder;
import com.norberen.wlgclient.utils.imageloader.ImageLoader;
import com.norberen.wlgclient.utils.imageloader.ImageRequest;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class SettlementGoodsAdapter extends CommonAdapter<SettlementGoodsBean> {

    public SettlementGoodsAdapter(Context context, int layoutId, List<SettlementGoodsBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, SettlementGoodsBean settlementGoodsBean, int position) {
        ImageView imageView = holder.getView(R.id.iv_item_settlement);
        ImageRequest request = new ImageRequest.Builder().imageView(imageView).placeholder(R.drawable.place_holder).url(settlementGoodsBean.imgPath).build();
        ImageLoader.getInstance().loadImage(mContext, request);
        holder.setText(R.id.tv_item_settlement_title, settlementGoodsBean.title);
        // Price is concatenated with no rounding or formatting, so it appears as its default
        // string form.
        holder.setText(R.id.tv_item_settlement_price, "价值：￥" + settlementGoodsBean.price);
        ((TextView) holder.getView(R.id.tv_item_settlement_joinTimes)).setText(new HtmlBuilder()
                .appendColoredText("购买人次：", "#858585")
                .appendColoredText(settlementGoodsBean.buyNum + "人次", "#F35833")
                .build());
    }
}
