/*
 * This is the Unbinder that ButterKnife.bind(this, view) returns to FindFragment, which keeps it
 * and calls unbind from onDestroy.
 */
package com.norberen.wlgclient.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgclient.R;

/**
 * Assigns each bound field of FindFragment by id. A missing view or wrong type throws at bind time.
 */
public class FindFragment_ViewBinding<T extends FindFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FindFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted description only appears in the exception message when a lookup fails.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mSrFind = Utils.findRequiredViewAsType(source, R.id.sr_find, "field 'mSrFind'", SwipeRefreshLayout.class);
    target.mMsvFind = Utils.findRequiredViewAsType(source, R.id.msv_find, "field 'mMsvFind'", MultiStateView.class);
    target.mLvFind = Utils.findRequiredViewAsType(source, R.id.lv_find, "field 'mLvFind'", ListView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Unbind works once. It nulls the four view fields so the fragment no longer holds the
    // destroyed views, then clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarTitle = null;
    target.mSrFind = null;
    target.mMsvFind = null;
    target.mLvFind = null;

    this.target = null;
  }
}

