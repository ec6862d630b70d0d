/*
 * Fills the toolbar, title, account EditText and change-button fields of AliPayAccountActivity
 * from the inflated layout, and unbind sets them back to null. Each lookup fails when binding if
 * the id is missing or the view has another class.
 */
package com.norberen.wlgclient.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norberen.wlgclient.R;

public class AliPayAccountActivity_ViewBinding<T extends AliPayAccountActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AliPayAccountActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mEtAliPayAccount = Utils.findRequiredViewAsType(source, R.id.et_ali_pay_account, "field 'mEtAliPayAccount'", EditText.class);
    target.mTvAliPayAccountChange = Utils.findRequiredViewAsType(source, R.id.tv_ali_pay_account_change, "field 'mTvAliPayAccountChange'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind, because the first call nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mEtAliPayAccount = null;
    target.mTvAliPayAccountChange = null;

    this.target = null;
  }
}
