/*
 * Binds the title text and the "more" link of a TitleViewHolder from its row layout and clears
 * both on unbind, which may run only once per binding.
 */
package com.norberen.wlgclient.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norberen.wlgclient.R;

public class HomeRvAdapter$TitleViewHolder_ViewBinding<T extends HomeRvAdapter.TitleViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public HomeRvAdapter$TitleViewHolder_ViewBinding(T target, View view) {
        this.target = target;

        // Both lookups require TextViews with these ids in the title row layout.
        target.mTvHomeGoodsListTitle = Utils.findRequiredViewAsType(view, R.id.tv_home_goods_list_title, "field 'mTvHomeGoodsListTitle'", TextView.class);
        target.mTvHomeGoodsListMore = Utils.findRequiredViewAsType(view, R.id.tv_home_goods_list_more, "field 'mTvHomeGoodsListMore'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Thrown on a second unbind because the reference is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvHomeGoodsListTitle = null;
        target.mTvHomeGoodsListMore = null;

        this.target = null;
    }
}
