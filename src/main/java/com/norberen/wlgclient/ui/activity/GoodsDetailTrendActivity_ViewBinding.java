/*
 * Binds the five views of GoodsDetailTrendActivity by id into its package-visible fields and
 * clears them again. The constructor fails if a required view is missing or of the wrong type;
 * unbind nulls the fields and the target, so a second unbind throws.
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

public class GoodsDetailTrendActivity_ViewBinding<T extends GoodsDetailTrendActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GoodsDetailTrendActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The field name passed with each lookup identifies which field failed when a view is missing
    // or has the wrong type.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSrTrend = Utils.findRequiredViewAsType(source, R.id.sr_trend, "field 'mSrTrend'", SwipeRefreshLayout.class);
    target.mLvTrend = Utils.findRequiredViewAsType(source, R.id.lv_trend, "field 'mLvTrend'", BottomRefreshListView.class);
    target.mMsvTrend = Utils.findRequiredViewAsType(source, R.id.msv_trend, "field 'mMsvTrend'", MultiStateView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mSrTrend = null;
    target.mLvTrend = null;
    target.mMsvTrend = null;

    this.target = null;
  }
}
