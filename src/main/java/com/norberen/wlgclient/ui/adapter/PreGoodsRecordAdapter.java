/*
 * Shows past periods' winners. Each row has an avatar, a congratulations line with nickname and
 * optional location, participation count, period number, lucky number, and purchase and reveal
 * times. appendItems adds more pages.
 */
package com.norberen.wlgclient.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.norberen.wlgclient.R;
import com.norberen.wlgclient.bean.PreGoodsRecordBean;
import com.norberen.wlgclient.utils.HtmlBuilder;
import com.norberen.wlgclient.utils.imageloader.ImageLoader;
import com.norberen.wlgclient.utils.imageloader.ImageRequest;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class PreGoodsRecordAdapter extends CommonAdapter<PreGoodsRecordBean.ResultBean> {

    public PreGoodsRecordAdapter(Context context, int layoutId, List<PreGoodsRecordBean.ResultBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, PreGoodsRecordBean.ResultBean preGoodsRecordBean, int position) {
        ImageView avatar = holder.getView(R.id.iv_goods_detail_pre_record_avatar);
        // user and proRecord are dereferenced directly, so both nested objects must be non-null.
        ImageRequest userAvatar = new ImageRequest.Builder().imageView(avatar).placeholder(R.drawable.user_img).url(preGoodsRecordBean.user.avatar).build();
        ImageLoader.getInstance().loadAvatar(mContext, userAvatar);
        ((TextView) holder.getView(R.id.tv_goods_detail_pre_record_title)).setText(new HtmlBuilder()
                .appendColoredText("恭喜", "#858585")
                .appendColoredText(preGoodsRecordBean.user.nickName, "#00a9ff")
                .appendColoredText(TextUtils.isEmpty(preGoodsRecordBean.user.loginAddress) ? "" : "(" + preGoodsRecordBean.user.loginAddress + ")", "#00a9ff")
                .appendColoredText("获得了本期商品", "#00a9ff")
                .build());
        ((TextView) holder.getView(R.id.tv_goods_detail_pre_record_has_join)).setText(new HtmlBuilder()
                .appendColoredText("本期参与：", "#858585")
                .appendColoredText(preGoodsRecordBean.sumNumber + "人次", "#F35833")
                .build());
        // The period number is appended as-is after its label.
        holder.setText(R.id.tv_goods_detail_pre_record_deadline, "期号：" + preGoodsRecordBean.proRecord.deadline);
        ((TextView) holder.getView(R.id.tv_goods_detail_pre_record_num)).setText(new HtmlBuilder()
                .appendColoredText("幸运号码：", "#858585")
                .appendColoredText(preGoodsRecordBean.proRecord.luckyNo + "", "#F35833")
                .build());
        // concat throws a NullPointerException on a null joinSTime or openSTime.
        holder.setText(R.id.tv_goods_detail_pre_record_buy_time, "乐购时间：".concat(preGoodsRecordBean.joinSTime));
        holder.setText(R.id.tv_goods_detail_pre_record_show_time, "揭晓时间：".concat(preGoodsRecordBean.openSTime));
    }

    /**
     * Adds a page to the rendered list without replacing it or removing duplicates, then rebinds.
     */
    public void appendItems(List<PreGoodsRecordBean.ResultBean> goodsRecordList) {
        mDatas.addAll(goodsRecordList);
        notifyDataSetChanged();
    }
}
