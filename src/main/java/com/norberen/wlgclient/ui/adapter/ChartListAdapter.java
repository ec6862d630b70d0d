/*
 * Fills one row of a lucky-number trend list and labels where the winning number fell within the
 * period's total, with the range split into thirds.
 */
package com.norberen.wlgclient.ui.adapter;

import android.content.Context;

import com.norberen.wlgclient.R;
import com.norberen.wlgclient.bean.ChartListBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class ChartListAdapter extends CommonAdapter<ChartListBean> {

    public ChartListAdapter(Context context, int layoutId, List<ChartListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, ChartListBean chartListBean, int position) {
        holder.setText(R.id.tv_item_trend_deadline, String.valueOf(chartListBean.id));
        holder.setText(R.id.tv_item_trend_nickname, chartListBean.user.nickName);
        holder.setText(R.id.tv_item_trend_lucky_num, String.valueOf(chartListBean.proRecord.luckyNo));
        holder.setText(R.id.tv_item_trend_buyNum, String.valueOf(chartListBean.sumNumber));
        holder.setText(R.id.tv_item_trend_num, String.valueOf(chartListBean.luckyNo_id));
        // Float division. For example, 30 of 100 gives 0.3, which is at or below 1/3 and gets the
        // front label. 50 gives 0.5, the middle label, and 70 gives the back label. A total of
        // zero yields Infinity or NaN, which fail both tests and keep the back label.
        float fraction = (float) chartListBean.luckyNo_id / chartListBean.proRecord.total;

        // This is the default label. Both thresholds are inclusive, so a value of exactly 1/3
        // still counts as the front.
        String belong = "后段";
        if (fraction <= 1 / 3f) {
            belong = "前段";
        } else if (fraction <= 2 / 3f) {
            belong = "中段";
        }
        holder.setText(R.id.tv_item_trend_belong, belong);
    }
}
