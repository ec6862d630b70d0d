/*
 * Binds the one text view of a RecordDetailRvAdapter content row to its holder field and nulls it
 * on unbind. unbind clears the holder reference, so a second call throws IllegalStateException.
 */
package com.norberen.wlgclient.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norberen.wlgclient.R;

public class RecordDetailRvAdapter$ContentViewHolder_ViewBinding<T extends RecordDetailRvAdapter.ContentViewHolder> implements Unbinder {
    /**
     * Null once unbind has run.
     */
    protected T target;

    @UiThread
    public RecordDetailRvAdapter$ContentViewHolder_ViewBinding(T target, View view) {
        this.target = target;

        // The row layout must contain a TextView with this id, or binding fails here.
        target.mTvItemRecordDetailInside = Utils.findRequiredViewAsType(view, R.id.tv_item_record_detail_inside, "field 'mTvItemRecordDetailInside'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvItemRecordDetailInside = null;

        this.target = null;
    }
}
