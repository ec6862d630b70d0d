/*
 * Copies the toolbar title, toolbar, tab layout and pager of UserRecordActivity from a source view
 * into its fields. Unbind nulls those four fields and then the target, so it can run only once,
 * after binding.
 */
package com.norberen.wlgclient.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norberen.wlgclient.R;

/**
 * Assigns each bound field of UserRecordActivity by id. A missing view or wrong type throws at bind time.
 */
public class UserRecordActivity_ViewBinding<T extends UserRecordActivity> implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind throws when it finds it already null.
   */
  protected T target;

  @UiThread
  public UserRecordActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted name serves only the exception message of a failed lookup.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTlUserRecord = Utils.findRequiredViewAsType(source, R.id.tl_user_record, "field 'mTlUserRecord'", TabLayout.class);
    target.mVpUserRecord = Utils.findRequiredViewAsType(source, R.id.vp_user_record, "field 'mVpUserRecord'", ViewPager.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mTlUserRecord = null;
    target.mVpUserRecord = null;

    this.target = null;
  }
}

