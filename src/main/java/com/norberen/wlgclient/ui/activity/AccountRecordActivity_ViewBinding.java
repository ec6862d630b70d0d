/*
 * Binds the seven views of AccountRecordActivity from a root view and clears them again. The
 * constructor looks up each id in source and writes the view straight into the target's
 * package-private field. unbind sets those fields and its own target back to null, so it can run
 * only once per binding.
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
 * Assigns each bound field of AccountRecordActivity by its view id. A missing view or wrong type throws at bind time.
 */
public class AccountRecordActivity_ViewBinding<T extends AccountRecordActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, and null marks a cleared binding.
   */
  protected T target;

  /**
   * source must already hold the activity's layout, or the first lookup throws.
   */
  @UiThread
  public AccountRecordActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name serves only as the label in the exception message.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvAccountRecordStart = Utils.findRequiredViewAsType(source, R.id.tv_account_record_start, "field 'mTvAccountRecordStart'", TextView.class);
    target.mTvAccountRecordEnd = Utils.findRequiredViewAsType(source, R.id.tv_account_record_end, "field 'mTvAccountRecordEnd'", TextView.class);
    target.mLvAccountRecord = Utils.findRequiredViewAsType(source, R.id.lv_account_record, "field 'mLvAccountRecord'", BottomRefreshListView.class);
    target.mMsvAccountRecord = Utils.findRequiredViewAsType(source, R.id.msv_account_record, "field 'mMsvAccountRecord'", MultiStateView.class);
    target.mSrAccountRecord = Utils.findRequiredViewAsType(source, R.id.sr_account_record, "field 'mSrAccountRecord'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mTvAccountRecordStart = null;
    target.mTvAccountRecordEnd = null;
    target.mLvAccountRecord = null;
    target.mMsvAccountRecord = null;
    target.mSrAccountRecord = null;

    this.target = null;
  }
}
