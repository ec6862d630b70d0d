/*
 * Wires the twelve views of OrderDetailActivity from a layout root into the activity's fields, and
 * clears them later. Each lookup is a required find by id that throws when the view is missing or
 * has another type, so the constructor needs the inflated layout. unbind sets every field and the
 * stored target to null so the views are no longer held, and it rejects a second call.
 */
package com.norberen.wlgclient.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgclient.R;

public class OrderDetailActivity_ViewBinding<T extends OrderDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public OrderDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mMsvOrderDetail = Utils.findRequiredViewAsType(source, R.id.msv_order_detail, "field 'mMsvOrderDetail'", MultiStateView.class);
    target.mTvOrderDetailName = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_name, "field 'mTvOrderDetailName'", TextView.class);
    target.mTvOrderDetailPhone = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_phone, "field 'mTvOrderDetailPhone'", TextView.class);
    target.mTvOrderDetailAddress = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_address, "field 'mTvOrderDetailAddress'", TextView.class);
    // The product image is bound as an ImageView, the only content field that is not a TextView;
    // ImageLoader draws into it.
    target.mIvOrderDetail = Utils.findRequiredViewAsType(source, R.id.iv_order_detail, "field 'mIvOrderDetail'", ImageView.class);
    target.mTvOrderDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_title, "field 'mTvOrderDetailTitle'", TextView.class);
    target.mTvOrderDetailPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_price, "field 'mTvOrderDetailPrice'", TextView.class);
    target.mTvOrderDetailOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_order_no, "field 'mTvOrderDetailOrderNo'", TextView.class);
    target.mTvOrderDetailOpenTime = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_open_time, "field 'mTvOrderDetailOpenTime'", TextView.class);
    target.mTvOrderDetailPostTime = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_post_time, "field 'mTvOrderDetailPostTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks an earlier unbind; throwing here exposes a double unbind instead of
    // silently clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mMsvOrderDetail = null;
    target.mTvOrderDetailName = null;
    target.mTvOrderDetailPhone = null;
    target.mTvOrderDetailAddress = null;
    target.mIvOrderDetail = null;
    target.mTvOrderDetailTitle = null;
    target.mTvOrderDetailPrice = null;
    target.mTvOrderDetailOrderNo = null;
    target.mTvOrderDetailOpenTime = null;
    target.mTvOrderDetailPostTime = null;

    // Releasing the activity reference turns this object into the already-unbound marker for the
    // next call.
    this.target = null;
  }
}
