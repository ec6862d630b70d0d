/*
 * Assigns the three view fields of UserRecordFragment from the inflated layout and clears them
 * again in unbind.
 */
package com.norberen.wlgclient.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgclient.ui.widget.BottomRefreshListView;
import com.norberen.wlgclient.R;

/**
 * Assigns each bound field of UserRecordFragment by id. A missing view or wrong type throws at bind time.
 */
public class UserRecordFragment_ViewBinding<T extends UserRecordFragment> implements Unbinder {
  protected T target;

  @UiThread
  public UserRecordFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is only used in the exception message when the view is missing or has
    // the wrong type.
    target.mSrUserRecord = Utils.findRequiredViewAsType(source, R.id.sr_user_record, "field 'mSrUserRecord'", SwipeRefreshLayout.class);
    target.mMsvUserRecord = Utils.findRequiredViewAsType(source, R.id.msv_user_record, "field 'mMsvUserRecord'", MultiStateView.class);
    target.mLvUserRecord = Utils.findRequiredViewAsType(source, R.id.lv_user_record, "field 'mLvUserRecord'", BottomRefreshListView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSrUserRecord = null;
    target.mMsvUserRecord = null;
    target.mLvUserRecord = null;

    this.target = null;
  }
}

