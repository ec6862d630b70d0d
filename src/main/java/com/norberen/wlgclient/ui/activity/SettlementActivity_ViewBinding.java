/*
 * Supplies SettlementActivity's bound views. The constructor, run on the UI thread, looks each one
 * up in the source hierarchy and stores it on the activity; unbind reverses that by nulling every
 * field and then target. Lookups happen in the order listed, so a failing id leaves the earlier
 * fields set. The two list views differ: lv_settlement_goods is taken as a plain ListView, while
 * lv_settlement_charge_type must be a NoScrollListView.
 */
package com.norberen.wlgclient.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgclient.R;
import com.norberen.wlgclient.ui.widget.NoScrollListView;

/**
 * Fills the 14 fields of the settlement screen. Each id must exist with the listed type, or
 * binding throws.
 */
public class SettlementActivity_ViewBinding<T extends SettlementActivity> implements Unbinder {
  /**
   * Held only between construction and unbind; null marks the binding as spent.
   */
  protected T target;

  @UiThread
  public SettlementActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mMsvSettlement = Utils.findRequiredViewAsType(source, R.id.msv_settlement, "field 'mMsvSettlement'", MultiStateView.class);
    // The field name mLvSettlement differs from its id, lv_settlement_goods; the id decides which
    // view is bound.
    target.mLvSettlement = Utils.findRequiredViewAsType(source, R.id.lv_settlement_goods, "field 'mLvSettlement'", ListView.class);
    target.mTvSettlementFold = Utils.findRequiredViewAsType(source, R.id.tv_settlement_fold, "field 'mTvSettlementFold'", TextView.class);
    target.mTvSettlementItemCounts = Utils.findRequiredViewAsType(source, R.id.tv_settlement_item_counts, "field 'mTvSettlementItemCounts'", TextView.class);
    target.mTvSettlementTotal = Utils.findRequiredViewAsType(source, R.id.tv_settlement_total, "field 'mTvSettlementTotal'", TextView.class);
    // Both rl_ ids are bound as RelativeLayout containers, so changing either to another container
    // type in the layout makes its lookup throw.
    target.mRlSettlementUseLebi = Utils.findRequiredViewAsType(source, R.id.rl_settlement_use_lebi, "field 'mRlSettlementUseLebi'", RelativeLayout.class);
    target.mTvSettlementLebi = Utils.findRequiredViewAsType(source, R.id.tv_settlement_lebi, "field 'mTvSettlementLebi'", TextView.class);
    target.mRlSettlementFold = Utils.findRequiredViewAsType(source, R.id.rl_settlement_fold, "field 'mRlSettlementFold'", RelativeLayout.class);
    target.mTvSettlementChargeAmount = Utils.findRequiredViewAsType(source, R.id.tv_settlement_charge_amount, "field 'mTvSettlementChargeAmount'", TextView.class);
    target.mTvSettlementCharge = Utils.findRequiredViewAsType(source, R.id.tv_settlement_charge, "field 'mTvSettlementCharge'", TextView.class);
    // Checked against NoScrollListView, so a plain ListView under this id throws at bind time.
    target.mLvSettlementChargeType = Utils.findRequiredViewAsType(source, R.id.lv_settlement_charge_type, "field 'mLvSettlementChargeType'", NoScrollListView.class);
    target.mBtnSettlementSubmit = Utils.findRequiredViewAsType(source, R.id.btn_settlement_submit, "field 'mBtnSettlementSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mMsvSettlement = null;
    target.mLvSettlement = null;
    target.mTvSettlementFold = null;
    target.mTvSettlementItemCounts = null;
    target.mTvSettlementTotal = null;
    target.mRlSettlementUseLebi = null;
    target.mTvSettlementLebi = null;
    target.mRlSettlementFold = null;
    target.mTvSettlementChargeAmount = null;
    target.mTvSettlementCharge = null;
    target.mLvSettlementChargeType = null;
    target.mBtnSettlementSubmit = null;

    // Cleared after the fields, so a second unbind hits the null check above.
    this.target = null;
  }
}
