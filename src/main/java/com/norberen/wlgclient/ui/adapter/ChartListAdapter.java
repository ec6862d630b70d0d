package com.norberen.wlgclient.ui.adapter;

import android.content.Context;

import com.norberen.wlgclient.R;
import com.norberen.wlgclient.bean.ChartListBean;
import com.zhy.a.a.a_2;
import com.zhy.a.a.c_2;

import java.util.List;

public class ChartListAdapter extends a_2<ChartListBean> {

    public ChartListAdapter(Context context, int layoutId, List<ChartListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void a(c_2 holder, ChartListBean chartListBean, int position) {
        holder.a(R.id.tv_item_trend_deadline, String.valueOf(chartListBean.id));
        holder.a(R.id.tv_item_trend_nickname, chartListBean.user.nickName);
        holder.a(R.id.tv_item_trend_lucky_num, String.valueOf(chartListBean.proRecord.luckyNo));
        holder.a(R.id.tv_item_trend_buyNum, String.valueOf(chartListBean.sumNumber));
        holder.a(R.id.tv_item_trend_num, String.valueOf(chartListBean.luckyNo_id));
        // Fraction of the period's total reached by luckyNo_id, e.g. 30 of 120 gives 0.25. The
        // float cast before dividing keeps the fraction.
        float percentag = (float) chartListBean.luckyNo_id / chartListBean.proRecord.total;

        // Up to one third is 前段, up to two thirds is 中段, and the rest is 后段. With total 0 the
        // ratio is Infinity or NaN, fails both tests and lands in 后段.
        String belong = "后段";
        if (percentag <= 1 / 3f) {
            belong = "前段";
        } else if (percentag <= 2 / 3f) {
            belong = "中段";
        }
        holder.a(R.id.tv_item_trend_belong, belong);
    }
}
