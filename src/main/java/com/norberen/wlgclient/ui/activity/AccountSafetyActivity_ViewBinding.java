/*
 * Connects each view field of AccountSafetyActivity to its view in the layout and disconnects it
 * again. The constructor looks up every id in the given source view, checks its type and stores it
 * in the matching field of the target. unbind nulls those same fields and drops the target
 * reference. Both methods must stay in step with the @BindView fields: a field listed in only one
 * of them is either never set or never cleared.
 */
package com.norberen.wlgclient.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgclient.R;

public class AccountSafetyActivity_ViewBinding<T extends AccountSafetyActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AccountSafetyActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRlAccountSafetyChangePwd = Utils.findRequiredViewAsType(source, R.id.rl_account_safety_change_pwd, "field 'mRlAccountSafetyChangePwd'", RelativeLayout.class);
    target.mTvAccountSafetyAliPay = Utils.findRequiredViewAsType(source, R.id.tv_account_safety_aliPay, "field 'mTvAccountSafetyAliPay'", TextView.class);
    target.mRlAccountSafetyAliPay = Utils.findRequiredViewAsType(source, R.id.rl_account_safety_aliPay, "field 'mRlAccountSafetyAliPay'", RelativeLayout.class);
    target.mRlAccountSafetyPhone = Utils.findRequiredViewAsType(source, R.id.rl_account_safety_phone, "field 'mRlAccountSafetyPhone'", RelativeLayout.class);
    target.mTvAccountSafetyCard = Utils.findRequiredViewAsType(source, R.id.tv_account_safety_card, "field 'mTvAccountSafetyCard'", TextView.class);
    target.mRlAccountSafetyCard = Utils.findRequiredViewAsType(source, R.id.rl_account_safety_card, "field 'mRlAccountSafetyCard'", RelativeLayout.class);
    target.mTvAccountSafetyEmail = Utils.findRequiredViewAsType(source, R.id.tv_account_safety_email, "field 'mTvAccountSafetyEmail'", TextView.class);
    target.mRlAccountSafetyEmail = Utils.findRequiredViewAsType(source, R.id.rl_account_safety_email, "field 'mRlAccountSafetyEmail'", RelativeLayout.class);
    target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.msv_account_safety, "field 'mMultiStateView'", MultiStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy plus the null check detects a second unbind: after the first call target is
    // null and this throws IllegalStateException.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mRlAccountSafetyChangePwd = null;
    target.mTvAccountSafetyAliPay = null;
    target.mRlAccountSafetyAliPay = null;
    target.mRlAccountSafetyPhone = null;
    target.mTvAccountSafetyCard = null;
    target.mRlAccountSafetyCard = null;
    target.mTvAccountSafetyEmail = null;
    target.mRlAccountSafetyEmail = null;
    target.mMultiStateView = null;

    // Cleared last, after all fields are nulled, so that the binding no longer holds the activity.
    this.target = null;
  }
}
