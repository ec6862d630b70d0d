/*
 * Binds three views of a PaySuccessActivity to its fields in the constructor and clears them in
 * unbind; unbind may run once per binding, since it nulls the target and a second call finds none
 * and throws.
 */
package com.norberen.wlgclient.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norberen.wlgclient.R;

/**
 * Fills the toolbar and button fields. Each id must exist with the listed type, or binding throws.
 */
public class PaySuccessActivity_ViewBinding<T extends PaySuccessActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PaySuccessActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is only used in the message of the exception thrown when the view is
    // missing or of another type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mBtnPaySuccessHome = Utils.findRequiredViewAsType(source, R.id.btn_pay_success_home, "field 'mBtnPaySuccessHome'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mBtnPaySuccessHome = null;

    // Dropping the target releases the activity and makes any later unbind throw.
    this.target = null;
  }
}
