/*
 * Connects WithdrawCashActivity's view fields to the views in a layout and later clears them. The
 * constructor looks up each id under source with findRequiredViewAsType, which fails if a view is
 * missing or has another type, and stores it on the target. unbind nulls the same fields and then
 * its own target reference, so a second call throws IllegalStateException.
 */
package com.norberen.wlgclient.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgclient.R;
import com.norberen.wlgclient.ui.widget.NoScrollListView;

/**
 * Holds the activity it bound; an instance serves one bind and one unbind.
 */
public class WithdrawCashActivity_ViewBinding<T extends WithdrawCashActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings have already been
   * released.
   */
  protected T target;

  @UiThread
  public WithdrawCashActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvWithdrawLefen = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_lefen, "field 'mTvWithdrawLefen'", TextView.class);
    target.mEtWithdraw = Utils.findRequiredViewAsType(source, R.id.et_withdraw, "field 'mEtWithdraw'", EditText.class);
    target.mTvWithdrawMyMoney = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_my_money, "field 'mTvWithdrawMyMoney'", TextView.class);
    target.mTvWithdrawPoundage = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_poundage, "field 'mTvWithdrawPoundage'", TextView.class);
    target.mTvWithdrawMyLefen = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_my_lefen, "field 'mTvWithdrawMyLefen'", TextView.class);
    target.mTvWithdrawAccountLefen = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_account_lefen, "field 'mTvWithdrawAccountLefen'", TextView.class);
    target.mIvWithdrawTypeNormal = Utils.findRequiredViewAsType(source, R.id.iv_withdraw_type_normal, "field 'mIvWithdrawTypeNormal'", ImageView.class);
    target.mRlWithdrawTypeNormal = Utils.findRequiredViewAsType(source, R.id.rl_withdraw_type_normal, "field 'mRlWithdrawTypeNormal'", RelativeLayout.class);
    target.mIvWithdrawTypeQuick = Utils.findRequiredViewAsType(source, R.id.iv_withdraw_type_quick, "field 'mIvWithdrawTypeQuick'", ImageView.class);
    target.mRlWithdrawTypeQuick = Utils.findRequiredViewAsType(source, R.id.rl_withdraw_type_quick, "field 'mRlWithdrawTypeQuick'", RelativeLayout.class);
    target.mLvWithdraw = Utils.findRequiredViewAsType(source, R.id.lv_withdraw, "field 'mLvWithdraw'", NoScrollListView.class);
    target.mMsvWithdrawLv = Utils.findRequiredViewAsType(source, R.id.msv_withdraw_lv, "field 'mMsvWithdrawLv'", MultiStateView.class);
    target.mBtnWithdrawAdd = Utils.findRequiredViewAsType(source, R.id.btn_withdraw_add, "field 'mBtnWithdrawAdd'", Button.class);
    target.mTvWithdrawFold = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_fold, "field 'mTvWithdrawFold'", TextView.class);
    target.mRlWithdrawFold = Utils.findRequiredViewAsType(source, R.id.rl_withdraw_fold, "field 'mRlWithdrawFold'", RelativeLayout.class);
    target.mBtnWithdraw = Utils.findRequiredViewAsType(source, R.id.btn_withdraw, "field 'mBtnWithdraw'", Button.class);
    target.mMsvWithdraw = Utils.findRequiredViewAsType(source, R.id.msv_withdraw, "field 'mMsvWithdraw'", MultiStateView.class);
    target.mSvWithdrawCash = Utils.findRequiredViewAsType(source, R.id.sv_withdraw_cash, "field 'mSvWithdrawCash'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mTvWithdrawLefen = null;
    target.mEtWithdraw = null;
    target.mTvWithdrawMyMoney = null;
    target.mTvWithdrawPoundage = null;
    target.mTvWithdrawMyLefen = null;
    target.mTvWithdrawAccountLefen = null;
    target.mIvWithdrawTypeNormal = null;
    target.mRlWithdrawTypeNormal = null;
    target.mIvWithdrawTypeQuick = null;
    target.mRlWithdrawTypeQuick = null;
    target.mLvWithdraw = null;
    target.mMsvWithdrawLv = null;
    target.mBtnWithdrawAdd = null;
    target.mTvWithdrawFold = null;
    target.mRlWithdrawFold = null;
    target.mBtnWithdraw = null;
    target.mMsvWithdraw = null;
    target.mSvWithdrawCash = null;

    this.target = null;
  }
}
