/*
 * Binds the six views that ChargeCenterActivity uses, looking each one up in a source view when
 * the binding is built. unbind later sets them back to null. The binding keeps its target from
 * construction until unbind runs, and only one unbind call is allowed.
 */
package com.norberen.wlgclient.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgclient.R;
import com.norberen.wlgclient.ui.widget.NoScrollListView;

/**
 * Fills the toolbar, amount grid, pay-type list and button fields. Each id must exist with the
 * listed type, or binding throws.
 */
public class ChargeCenterActivity_ViewBinding<T extends ChargeCenterActivity> implements Unbinder {
  /**
   * Set by the constructor and read by unbind, which nulls it last; null means the bindings are
   * already cleared.
   */
  protected T target;

  @UiThread
  public ChargeCenterActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The string argument names the field, so a failed lookup reports which field had no matching
    // view.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mMsvChargeCenter = Utils.findRequiredViewAsType(source, R.id.msv_charge_center, "field 'mMsvChargeCenter'", MultiStateView.class);
    target.mGvChargeCenterAmount = Utils.findRequiredViewAsType(source, R.id.gv_charge_center_amount, "field 'mGvChargeCenterAmount'", GridView.class);
    target.mLvChargeCenterPayType = Utils.findRequiredViewAsType(source, R.id.lv_charge_center_pay_type, "field 'mLvChargeCenterPayType'", NoScrollListView.class);
    target.mBtnChargeCenterSubmit = Utils.findRequiredViewAsType(source, R.id.btn_charge_center_submit, "field 'mBtnChargeCenterSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the null check and the field clearing use one reference before the field
    // itself is cleared.
    T target = this.target;
    // Calling unbind twice throws, because target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field means the activity no longer holds these views after unbind.
    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mMsvChargeCenter = null;
    target.mGvChargeCenterAmount = null;
    target.mLvChargeCenterPayType = null;
    target.mBtnChargeCenterSubmit = null;

    this.target = null;
  }
}
