/*
 * Binds the five views GoodsDetailListActivity reads and releases them again. The constructor
 * looks up each view by id in source and writes it into the activity's field, throwing if an id is
 * missing or the view has another class. unbind nulls the same five fields and then target, so a
 * second unbind throws IllegalStateException. The field lists in both methods must match the
 * activity's @BindView fields.
 */
package com.norberen.wlgclient.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgclient.R;
import com.norberen.wlgclient.ui.widget.BottomRefreshListView;

public class GoodsDetailListActivity_ViewBinding<T extends GoodsDetailListActivity> implements Unbinder {
  /**
   * Non-null from construction until the first unbind.
   */
  protected T target;

  @UiThread
  public GoodsDetailListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSrGoodsDetailList = Utils.findRequiredViewAsType(source, R.id.sr_goods_detail_list, "field 'mSrGoodsDetailList'", SwipeRefreshLayout.class);
    // The cast is to the project's BottomRefreshListView, so the layout must use that class for
    // this id.
    target.mLvGoodsDetailList = Utils.findRequiredViewAsType(source, R.id.lv_goods_detail_list, "field 'mLvGoodsDetailList'", BottomRefreshListView.class);
    target.mMsvGoodsDetailList = Utils.findRequiredViewAsType(source, R.id.msv_goods_detail_list, "field 'mMsvGoodsDetailList'", MultiStateView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mSrGoodsDetailList = null;
    target.mLvGoodsDetailList = null;
    target.mMsvGoodsDetailList = null;

    this.target = null;
  }
}
