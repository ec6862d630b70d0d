/*
 * Connects MyShareActivity's title, toolbar, list, state view and refresh layout to views under a
 * layout root, and releases them again. The constructor stores the activity and fills its fields.
 * unbind sets the same five fields and the stored target to null, after which a second call
 * throws.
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

/**
 * Assigns each bound field of MyShareActivity by id. A missing view or wrong type throws at
 * bind time.
 */
public class MyShareActivity_ViewBinding<T extends MyShareActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyShareActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The list is looked up as a BottomRefreshListView, so the layout must declare that subclass
    // and not a plain ListView.
    target.mLvMyShare = Utils.findRequiredViewAsType(source, R.id.lv_my_share, "field 'mLvMyShare'", BottomRefreshListView.class);
    target.mMsvMyShare = Utils.findRequiredViewAsType(source, R.id.msv_my_share, "field 'mMsvMyShare'", MultiStateView.class);
    target.mSrMyShare = Utils.findRequiredViewAsType(source, R.id.sr_my_share, "field 'mSrMyShare'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mLvMyShare = null;
    target.mMsvMyShare = null;
    target.mSrMyShare = null;

    // Dropping the reference stops this object from holding the activity, and it also serves as
    // the marker that the check above tests.
    this.target = null;
  }
}
