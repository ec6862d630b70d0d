/*
 * Shows a list of RecordDetailBean where each bean's type picks its row: 0 a title row with time
 * and count, 1 a row holding the luckyNo text. getItemViewType returns that type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the holder by the
 * same value. The list is stored by reference and read on every count and bind.
 */
package com.norberen.wlgclient.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norberen.wlgclient.R;
import com.norberen.wlgclient.bean.RecordDetailBean;

import java.util.List;

public class RecordDetailRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<RecordDetailBean> records;

    public RecordDetailRvAdapter(Context context, List<RecordDetailBean> records) {
        this.context = context;
        // The caller's list is used directly, so later changes to it are seen by getItemCount and
        // binding.
        this.records = records;
    }

    // viewType: 0 标题, 1 内容
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == 0) {
            // Inflated without a parent; the RecyclerView attaches the row itself.
            View rootView = View.inflate(context, R.layout.item_record_detail, null);
            viewHolder = new TitleViewHolder(rootView);
        } else if (viewType == 1) {
            View rootView = View.inflate(context, R.layout.item_record_detail_inside_tv, null);
            viewHolder = new ContentViewHolder(rootView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecordDetailBean recordItem = records.get(position);
        // Asking getItemViewType again keeps the branch in step with the holder created for this
        // type, so the casts hold.
        if (getItemViewType(position) == 0) {
            TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
            // A buyNum of 3 shows as "3人次".
            titleViewHolder.mTvItemRecordDetailBuyNum.setText(recordItem.buyNum + "人次");
            titleViewHolder.mTvItemRecordDetailTime.setText(recordItem.createSTime);
        } else if (getItemViewType(position) == 1) {
            ContentViewHolder contentViewHolder = (ContentViewHolder) holder;

            contentViewHolder.mTvItemRecordDetailInside.setText(recordItem.luckyNo);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return records == null ? 0 : records.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's type must be 0 or 1, the only values the create and bind methods handle.
        return records.get(position).type;
    }

    static class TitleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_record_detail_time)
        TextView mTvItemRecordDetailTime;
        @BindView(R.id.tv_item_record_detail_buy_num)
        TextView mTvItemRecordDetailBuyNum;
        /**
         * ButterKnife.bind fills both fields through this holder's binding class.
         */
        TitleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    static class ContentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_record_detail_inside)
        TextView mTvItemRecordDetailInside;

        /**
         * Requires the inside text view id in item_record_detail_inside_tv.
         */
        ContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
