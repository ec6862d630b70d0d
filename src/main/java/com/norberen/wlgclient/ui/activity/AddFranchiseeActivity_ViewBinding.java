/*
 * Assigns the toolbar, title, TabLayout and ViewPagerEx fields of AddFranchiseeActivity from the
 * inflated layout, and unbind clears them again. Every lookup is required and checks the view's
 * type, so a missing or retyped view fails when binding.
 */
package com.norberen.wlgclient.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norberen.wlgclient.R;
import com.norberen.wlgclient.ui.widget.ViewPagerEx;

public class AddFranchiseeActivity_ViewBinding<T extends AddFranchiseeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AddFranchiseeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTlAddFranchisee = Utils.findRequiredViewAsType(source, R.id.tl_add_franchisee, "field 'mTlAddFranchisee'", TabLayout.class);
    target.mVpAddFranchisee = Utils.findRequiredViewAsType(source, R.id.vp_add_franchisee, "field 'mVpAddFranchisee'", ViewPagerEx.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mTlAddFranchisee = null;
    target.mVpAddFranchisee = null;

    // Dropping the target after the fields are cleared is what lets the null check at the top of
    // unbind reject a repeated call.
    this.target = null;
  }
}
