/*
 * Shows each reward record as a row with a time, an income integral, a usable sum and a
 * description.
 */
package com.norberen.wlgclient.ui.adapter;

import android.content.Context;

import com.norberen.wlgclient.R;
import com.norberen.wlgclient.bean.RecommendReward;

import java.text.SimpleDateFormat;
import java.util.List;

public class RecommendRewardAdapter extends com.zhy.adapter.abslistview.CommonAdapter<RecommendReward.ResultBean> {

    public RecommendRewardAdapter(Context context, int layoutId, List<RecommendReward.ResultBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(com.zhy.adapter.abslistview.ViewHolder holder, RecommendReward.ResultBean resultBean, int position) {
        // A new formatter is made per row; the pattern gives 24-hour time to the second.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // createTime is formatted as epoch milliseconds in the device's default time zone, so 0
        // shows as 1970-01-01 00:00:00 only in a UTC zone.
        holder.setText(R.id.tv_item_franchisee_reward_time, sdf.format(Long.valueOf(resultBean.createTime)));
        holder.setText(R.id.tv_item_franchisee_reward_income, resultBean.integral + "");
        holder.setText(R.id.tv_item_franchisee_reward_lefen, resultBean.usableSum + "");
        holder.setText(R.id.tv_item_franchisee_reward_desc, resultBean.logDesc);
    }
}
