/*
 * Fills ForgetPwdActivity's six view fields from a root view and clears them again. The
 * constructor looks up each field's id with Utils.findRequiredViewAsType, passing the field name
 * for the failure message. unbind nulls the same fields and the stored target, so a second unbind
 * hits the null check and throws IllegalStateException.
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

public class ForgetPwdActivity_ViewBinding<T extends ForgetPwdActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind's guard depends on this.
   */
  protected T target;

  @UiThread
  public ForgetPwdActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup requires the id to be present in source and the view to be of the stated class.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mEtForgetPwdPhone = Utils.findRequiredViewAsType(source, R.id.et_forget_pwd_phone, "field 'mEtForgetPwdPhone'", EditText.class);
    target.mEtForgetPwdAuthCode = Utils.findRequiredViewAsType(source, R.id.et_forget_pwd_auth_code, "field 'mEtForgetPwdAuthCode'", EditText.class);
    target.mBtnForgetPwdGetAuthCode = Utils.findRequiredViewAsType(source, R.id.btn_forget_pwd_get_auth_code, "field 'mBtnForgetPwdGetAuthCode'", Button.class);
    target.mBtnForgetPwdNext = Utils.findRequiredViewAsType(source, R.id.btn_forget_pwd_next, "field 'mBtnForgetPwdNext'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mEtForgetPwdPhone = null;
    target.mEtForgetPwdAuthCode = null;
    target.mBtnForgetPwdGetAuthCode = null;
    target.mBtnForgetPwdNext = null;

    // Clearing the target is what makes a later unbind call fail.
    this.target = null;
  }
}
