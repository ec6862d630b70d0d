/*
 * Connects a CategoryDetailActivity to five views under a root view and later disconnects it. The
 * constructor looks up each id in source and writes the typed view into the matching activity
 * field. unbind nulls the same fields and drops the target, so each binding can be unbound only
 * once.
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

public class CategoryDetailActivity_ViewBinding<T extends CategoryDetailActivity> implements Unbinder {
  /**
   * Activity whose fields were filled; it becomes null once unbind has run, which is how a second
   * unbind is detected.
   */
  protected T target;

  @UiThread
  public CategoryDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup fails with an exception naming the field when the id is absent from
    // source or the view has another type.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSrCategoryDetail = Utils.findRequiredViewAsType(source, R.id.sr_category_detail, "field 'mSrCategoryDetail'", SwipeRefreshLayout.class);
    target.mLvCategoryDetail = Utils.findRequiredViewAsType(source, R.id.lv_category_detail, "field 'mLvCategoryDetail'", BottomRefreshListView.class);
    target.mMsvCategoryDetail = Utils.findRequiredViewAsType(source, R.id.msv_category_detail, "field 'mMsvCategoryDetail'", MultiStateView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mSrCategoryDetail = null;
    target.mLvCategoryDetail = null;
    target.mMsvCategoryDetail = null;

    this.target = null;
  }
}
