/*
 * Fills OrderListActivity's title, toolbar, order list, state view and refresh layout from a
 * layout root, and clears them on unbind. The stored target is the only state: the constructor
 * sets it, unbind sets it to null, and unbind checks it first so that a second call throws.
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

public class OrderListActivity_ViewBinding<T extends OrderListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public OrderListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // Bound as a BottomRefreshListView because the activity uses its top and load-more listeners;
    // a plain ListView in the layout fails at this lookup.
    target.mLvOrderList = Utils.findRequiredViewAsType(source, R.id.lv_order_list, "field 'mLvOrderList'", BottomRefreshListView.class);
    target.mMsvOrderList = Utils.findRequiredViewAsType(source, R.id.msv_order_list, "field 'mMsvOrderList'", MultiStateView.class);
    target.mSrOrderList = Utils.findRequiredViewAsType(source, R.id.sr_order_list, "field 'mSrOrderList'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mLvOrderList = null;
    target.mMsvOrderList = null;
    target.mSrOrderList = null;

    // Setting this reference to null is what makes the check at the start of unbind fire on a
    // repeat call.
    this.target = null;
  }
}
