/*
 * Binds the ten views of BankCardActivity, from toolbar to submit button, out of a root view, and
 * clears them again. The constructor looks up each id in source and writes the cast view into the
 * target's package-private field. unbind nulls the same ten fields and then its own target
 * reference, so a binding can be cleared only once. After unbind the activity's view fields are
 * null, and any later access to them fails.
 */
package com.norberen.wlgclient.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgclient.R;

/**
 * Assigns each bound field of BankCardActivity by its view id. A missing view or wrong type throws at bind time.
 */
public class BankCardActivity_ViewBinding<T extends BankCardActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, and null marks a cleared binding.
   */
  protected T target;

  /**
   * source must already hold activity_bank_card's views, or the first lookup throws.
   */
  @UiThread
  public BankCardActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name serves only as the label in the exception message for a missing view
    // or a wrong type.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mMsvBankCard = Utils.findRequiredViewAsType(source, R.id.msv_bank_card, "field 'mMsvBankCard'", MultiStateView.class);
    target.mEtBankCardName = Utils.findRequiredViewAsType(source, R.id.et_bank_card_name, "field 'mEtBankCardName'", EditText.class);
    target.mEtBankCardNo = Utils.findRequiredViewAsType(source, R.id.et_bank_card_no, "field 'mEtBankCardNo'", EditText.class);
    target.mEtBankCardBank = Utils.findRequiredViewAsType(source, R.id.et_bank_card_bank, "field 'mEtBankCardBank'", EditText.class);
    target.mEtBankCardProvince = Utils.findRequiredViewAsType(source, R.id.et_bank_card_province, "field 'mEtBankCardProvince'", EditText.class);
    target.mEtBankCardCity = Utils.findRequiredViewAsType(source, R.id.et_bank_card_city, "field 'mEtBankCardCity'", EditText.class);
    target.mCbBankCardDefault = Utils.findRequiredViewAsType(source, R.id.cb_bank_card_default, "field 'mCbBankCardDefault'", CheckBox.class);
    target.mBtnBankCardSubmit = Utils.findRequiredViewAsType(source, R.id.btn_bank_card_submit, "field 'mBtnBankCardSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mMsvBankCard = null;
    target.mEtBankCardName = null;
    target.mEtBankCardNo = null;
    target.mEtBankCardBank = null;
    target.mEtBankCardProvince = null;
    target.mEtBankCardCity = null;
    target.mCbBankCardDefault = null;
    target.mBtnBankCardSubmit = null;

    this.target = null;
  }
}
