/*
 * Connects a ChangePwdActivity to its six views under a root view and disconnects it again. The
 * constructor writes each view, looked up by id and checked for type, into the matching activity
 * field. unbind nulls those fields and the target, so a binding is unbound once.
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

public class ChangePwdActivity_ViewBinding<T extends ChangePwdActivity> implements Unbinder {
  /**
   * Set by the constructor and null after unbind.
   */
  protected T target;

  @UiThread
  public ChangePwdActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The old-password field is bound in both modes; hiding it is left to the activity.
    target.mEtChangePwdOld = Utils.findRequiredViewAsType(source, R.id.et_change_pwd_old, "field 'mEtChangePwdOld'", EditText.class);
    target.mEtChangePwdNew = Utils.findRequiredViewAsType(source, R.id.et_change_pwd_new, "field 'mEtChangePwdNew'", EditText.class);
    target.mEtChangePwdConfirm = Utils.findRequiredViewAsType(source, R.id.et_change_pwd_confirm, "field 'mEtChangePwdConfirm'", EditText.class);
    target.mBtnChangePwdSubmit = Utils.findRequiredViewAsType(source, R.id.btn_change_pwd_submit, "field 'mBtnChangePwdSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mEtChangePwdOld = null;
    target.mEtChangePwdNew = null;
    target.mEtChangePwdConfirm = null;
    target.mBtnChangePwdSubmit = null;

    this.target = null;
  }
}
