/*
 * Binds the five views of BankCardListActivity from a root view and clears them again. The
 * constructor writes each looked-up, cast view into the target's field. unbind nulls those fields
 * and its own target, so it can run only once.
 */
package com.norberen.wlgclient.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgclient.R;

/**
 * Assigns each bound field of BankCardListActivity by its view id. A missing view or wrong type throws at bind time.
 */
public class BankCardListActivity_ViewBinding<T extends BankCardListActivity> implements Unbinder {
  /**
   * Non-null until unbind, and null marks a cleared binding.
   */
  protected T target;

  @UiThread
  public BankCardListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name serves only as the label in the exception message for a missing or
    // mistyped view.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mLvBankCardList = Utils.findRequiredViewAsType(source, R.id.lv_bank_card_list, "field 'mLvBankCardList'", ListView.class);
    target.mMsvBankCardList = Utils.findRequiredViewAsType(source, R.id.msv_bank_card_list, "field 'mMsvBankCardList'", MultiStateView.class);
    target.mBtnBankCardListAdd = Utils.findRequiredViewAsType(source, R.id.btn_bank_card_list_add, "field 'mBtnBankCardListAdd'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mLvBankCardList = null;
    target.mMsvBankCardList = null;
    target.mBtnBankCardListAdd = null;

    this.target = null;
  }
}
