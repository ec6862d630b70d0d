package com.norberen.wlgclient.ui.adapter;

import android.content.Context;

import com.norberen.wlgclient.R;
import com.norberen.wlgclient.bean.RecommendAccountItem;

import java.util.List;

/**
 * Shows each item's title and msg. The position is not used.
 */
public class RecommendAccountAdapter extends com.zhy.a.b.a_2<RecommendAccountItem> {
    public RecommendAccountAdapter(Context context, int layoutId, List<RecommendAccountItem> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void a(com.zhy.a.b.a.c_2 holder, RecommendAccountItem item, int position) {
        holder.a(R.id.tv_item_franchisee_reward_account_title, item.title);
        holder.a(R.id.tv_item_franchisee_reward_account_desc, item.msg);
    }
}
