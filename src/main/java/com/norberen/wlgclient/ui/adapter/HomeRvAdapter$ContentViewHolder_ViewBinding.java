/*
 * Looks up the nine views of a goods row inside the given item view and stores each in the
 * matching field of a ContentViewHolder, then clears those fields again on unbind. The constructor
 * fills every field before the holder is used. unbind works once per binding: it drops the holder
 * reference, so a second call throws.
 */
package com.norberen.wlgclient.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norberen.wlgclient.R;

public class HomeRvAdapter$ContentViewHolder_ViewBinding<T extends HomeRvAdapter.ContentViewHolder> implements Unbinder {
    /**
     * Holder whose fields are filled; set to null by unbind, and that null is how a repeated
     * unbind is detected.
     */
    protected T target;

    @UiThread
    public HomeRvAdapter$ContentViewHolder_ViewBinding(T target, View view) {
        this.target = target;

        // Each lookup requires a view with this id and of this class in the row layout; the quoted
        // field name is used only in the error message when the lookup fails.
        target.mIvHomeGoods = Utils.findRequiredViewAsType(view, R.id.iv_home_goods, "field 'mIvHomeGoods'", ImageView.class);
        target.mTvHomeGoodsTitle = Utils.findRequiredViewAsType(view, R.id.tv_home_goods_title, "field 'mTvHomeGoodsTitle'", TextView.class);
        target.mTvHomeGoodsTotal = Utils.findRequiredViewAsType(view, R.id.tv_home_goods_total, "field 'mTvHomeGoodsTotal'", TextView.class);
        target.mTvHomeGoodsLeft = Utils.findRequiredViewAsType(view, R.id.tv_home_goods_left, "field 'mTvHomeGoodsLeft'", TextView.class);
        target.mLlHomeItem = Utils.findRequiredViewAsType(view, R.id.ll_home_item, "field 'mLlHomeItem'", LinearLayout.class);
        target.mPbItemGoods = Utils.findRequiredViewAsType(view, R.id.pb_item_goods, "field 'mPbItemGoods'", ProgressBar.class);
        target.mBtnHomeGoodsBuy = Utils.findRequiredViewAsType(view, R.id.btn_home_goods_buy, "field 'mBtnHomeGoodsBuy'", Button.class);
        target.mIvHomeGoodsAddToCart = Utils.findRequiredViewAsType(view, R.id.iv_home_goods_addToCart, "field 'mIvHomeGoodsAddToCart'", ImageView.class);
        target.mRlHomeGoods = Utils.findRequiredViewAsType(view, R.id.rl_home_goods, "field 'mRlHomeGoods'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Fails on a second call because the last step below cleared the reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields lets the row's views be released even if the holder object lives on.
        target.mIvHomeGoods = null;
        target.mTvHomeGoodsTitle = null;
        target.mTvHomeGoodsTotal = null;
        target.mTvHomeGoodsLeft = null;
        target.mLlHomeItem = null;
        target.mPbItemGoods = null;
        target.mBtnHomeGoodsBuy = null;
        target.mIvHomeGoodsAddToCart = null;
        target.mRlHomeGoods = null;

        this.target = null;
    }
}
