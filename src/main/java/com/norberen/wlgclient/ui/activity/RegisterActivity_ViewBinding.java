/*
 * Binds RegisterActivity's nine @BindView fields from the source view and nulls them on unbind.
 * Each lookup in the constructor resolves an id to a view of the declared type and throws, naming
 * the field, when the view is missing or of another type. A failure leaves the fields assigned so
 * far set and the rest untouched. unbind throws if target is already null, then clears the fields
 * and target, so the binding is used once.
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

/**
 * The type parameter lets the same binding fill fields of RegisterActivity subclasses.
 */
public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RegisterActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mEtRegisterPhone = Utils.findRequiredViewAsType(source, R.id.et_register_phone, "field 'mEtRegisterPhone'", EditText.class);
    target.mEtRegisterAuthCode = Utils.findRequiredViewAsType(source, R.id.et_register_auth_code, "field 'mEtRegisterAuthCode'", EditText.class);
    target.mBtnRegisterGetAuthCode = Utils.findRequiredViewAsType(source, R.id.btn_register_get_auth_code, "field 'mBtnRegisterGetAuthCode'", Button.class);
    target.mEtRegisterPwd = Utils.findRequiredViewAsType(source, R.id.et_register_pwd, "field 'mEtRegisterPwd'", EditText.class);
    target.mEtRegisterInviteCode = Utils.findRequiredViewAsType(source, R.id.et_register_invite_code, "field 'mEtRegisterInviteCode'", EditText.class);
    target.mBtnRegisterRegister = Utils.findRequiredViewAsType(source, R.id.btn_register_register, "field 'mBtnRegisterRegister'", Button.class);
    target.mTvRegisterAgreement = Utils.findRequiredViewAsType(source, R.id.tv_register_agreement, "field 'mTvRegisterAgreement'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Refuses a second call, because target is null once the first unbind completes.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mEtRegisterPhone = null;
    target.mEtRegisterAuthCode = null;
    target.mBtnRegisterGetAuthCode = null;
    target.mEtRegisterPwd = null;
    target.mEtRegisterInviteCode = null;
    target.mBtnRegisterRegister = null;
    target.mTvRegisterAgreement = null;

    this.target = null;
  }
}
