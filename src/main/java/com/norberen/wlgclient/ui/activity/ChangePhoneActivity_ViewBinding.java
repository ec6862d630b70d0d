/*
 * Connects a ChangePhoneActivity to its seven views under a root view and disconnects it again.
 * The constructor fills each annotated activity field from source by id and type. unbind nulls the
 * same fields and forgets the target, so each binding can be unbound once.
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

public class ChangePhoneActivity_ViewBinding<T extends ChangePhoneActivity> implements Unbinder {
  /**
   * Bound activity; cleared by unbind, after which a second call throws.
   */
  protected T target;

  @UiThread
  public ChangePhoneActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw, naming the field in its
    // message.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvChangePhoneTip = Utils.findRequiredViewAsType(source, R.id.tv_change_phone_tip, "field 'mTvChangePhoneTip'", TextView.class);
    target.mEtChangePhonePhone = Utils.findRequiredViewAsType(source, R.id.et_change_phone_phone, "field 'mEtChangePhonePhone'", EditText.class);
    target.mEtChangePhoneAuthCode = Utils.findRequiredViewAsType(source, R.id.et_change_phone_auth_code, "field 'mEtChangePhoneAuthCode'", EditText.class);
    target.mBtnChangePhoneGetAuthCode = Utils.findRequiredViewAsType(source, R.id.btn_change_phone_get_auth_code, "field 'mBtnChangePhoneGetAuthCode'", Button.class);
    target.mBtnChangePhoneNext = Utils.findRequiredViewAsType(source, R.id.btn_change_phone_next, "field 'mBtnChangePhoneNext'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mTvChangePhoneTip = null;
    target.mEtChangePhonePhone = null;
    target.mEtChangePhoneAuthCode = null;
    target.mBtnChangePhoneGetAuthCode = null;
    target.mBtnChangePhoneNext = null;

    // Nulling the target last marks the binding as used up for the check above.
    this.target = null;
  }
}
