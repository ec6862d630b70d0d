/*
 * Assigns the seven views that EmailChangeActivity uses when it is built and releases them in
 * unbind. Between those calls it holds the activity as target.
 */
package com.norberen.wlgclient.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norberen.wlgclient.R;

public class EmailChangeActivity_ViewBinding<T extends EmailChangeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public EmailChangeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvEmailChangeCurrent = Utils.findRequiredViewAsType(source, R.id.tv_email_change_current, "field 'mTvEmailChangeCurrent'", TextView.class);
    target.mEtEmailChangeEmail = Utils.findRequiredViewAsType(source, R.id.et_email_change_email, "field 'mEtEmailChangeEmail'", EditText.class);
    target.mEtEmailChangeAuthCode = Utils.findRequiredViewAsType(source, R.id.et_email_change_auth_code, "field 'mEtEmailChangeAuthCode'", EditText.class);
    target.mBtnEmailChangeGetAuthCode = Utils.findRequiredViewAsType(source, R.id.btn_email_change_get_auth_code, "field 'mBtnEmailChangeGetAuthCode'", Button.class);
    target.mBtnEmailChangeSubmit = Utils.findRequiredViewAsType(source, R.id.btn_email_change_submit, "field 'mBtnEmailChangeSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mTvEmailChangeCurrent = null;
    target.mEtEmailChangeEmail = null;
    target.mEtEmailChangeAuthCode = null;
    target.mBtnEmailChangeGetAuthCode = null;
    target.mBtnEmailChangeSubmit = null;

    this.target = null;
  }
}
