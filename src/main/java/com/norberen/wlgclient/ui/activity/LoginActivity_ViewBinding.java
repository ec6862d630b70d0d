/*
 * Binds the seven views of LoginActivity by id into its package-visible fields and clears them
 * again. Every lookup is required, so a missing view or one of another type fails inside the
 * constructor. unbind nulls each field and then the stored target, which makes a second unbind
 * throw.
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

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup gives the field's name, so the failure message says which binding failed.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mEtLoginPhone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'mEtLoginPhone'", EditText.class);
    target.mEtLoginPwd = Utils.findRequiredViewAsType(source, R.id.et_login_pwd, "field 'mEtLoginPwd'", EditText.class);
    target.mBtnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login_login, "field 'mBtnLogin'", Button.class);
    target.mTvLoginRegister = Utils.findRequiredViewAsType(source, R.id.tv_login_register, "field 'mTvLoginRegister'", TextView.class);
    target.mTvLoginForgetPwd = Utils.findRequiredViewAsType(source, R.id.tv_login_forget_pwd, "field 'mTvLoginForgetPwd'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mEtLoginPhone = null;
    target.mEtLoginPwd  = null;
    target.mBtnLogin = null;
    target.mTvLoginRegister = null;
    target.mTvLoginForgetPwd = null;

    // Clearing the target is what lets the check above catch a repeated unbind.
    this.target = null;
  }
}
