/*
 * RecyclerView adapter that fills each row's title and description text from a
 * RecommendAccountItem. It keeps no state and sets no listeners, so binding is just these two text
 * fields.
 */
package com.norberen.wlgclient.ui.adapter;

import android.content.Context;

import com.norberen.wlgclient.R;
import com.norberen.wlgclient.bean.RecommendAccountItem;

import java.util.List;

public class RecommendAccountAdapter extends com.zhy.adapter.recyclerview.CommonAdapter<RecommendAccountItem> {
    public RecommendAccountAdapter(Context context, int layoutId, List<RecommendAccountItem> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, RecommendAccountItem item, int position) {
        holder.setText(R.id.tv_item_franchisee_reward_account_title, item.title);
        holder.setText(R.id.tv_item_franchisee_reward_account_desc, item.msg);
    }
}
