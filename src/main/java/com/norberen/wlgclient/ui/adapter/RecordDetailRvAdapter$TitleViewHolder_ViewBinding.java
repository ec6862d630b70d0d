/*
 * Binds the time and count text views of a RecordDetailRvAdapter title row and nulls both on
 * unbind. The constructor must run before the holder is used, and unbind may run only once per
 * binding.
 */
package com.norberen.wlgclient.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norberen.wlgclient.R;

public class RecordDetailRvAdapter$TitleViewHolder_ViewBinding<T extends RecordDetailRvAdapter.TitleViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public RecordDetailRvAdapter$TitleViewHolder_ViewBinding(T target, View view) {
        this.target = target;

        // Both lookups require TextViews with these ids in item_record_detail.
        target.mTvItemRecordDetailTime = Utils.findRequiredViewAsType(view, R.id.tv_item_record_detail_time, "field 'mTvItemRecordDetailTime'", TextView.class);
        target.mTvItemRecordDetailBuyNum = Utils.findRequiredViewAsType(view, R.id.tv_item_record_detail_buy_num, "field 'mTvItemRecordDetailBuyNum'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Reached on a second unbind, after the first cleared the reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvItemRecordDetailTime = null;
        target.mTvItemRecordDetailBuyNum = null;

        this.target = null;
    }
}
