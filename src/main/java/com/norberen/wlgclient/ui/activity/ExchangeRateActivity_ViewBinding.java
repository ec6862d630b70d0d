/*
 * Keeps the activity as target from construction until unbind. unbind nulls the eight view fields
 * and then the target, so a second call throws.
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

import com.kennyc.view.MultiStateView;
import com.norberen.wlgclient.R;

/**
 * Assigns each bound field of ExchangeRateActivity by its view id. A missing view or wrong type throws at bind time.
 */
public class ExchangeRateActivity_ViewBinding<T extends ExchangeRateActivity> implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  protected T target;

  @UiThread
  public ExchangeRateActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mMsvExchangeRate = Utils.findRequiredViewAsType(source, R.id.msv_exchange_rate, "field 'mMsvExchangeRate'", MultiStateView.class);
    target.mTvExchangeRateLefen = Utils.findRequiredViewAsType(source, R.id.tv_exchange_rate_lefen, "field 'mTvExchangeRateLefen'", TextView.class);
    target.mTvExchangeRateLebi = Utils.findRequiredViewAsType(source, R.id.tv_exchange_rate_lebi, "field 'mTvExchangeRateLebi'", TextView.class);
    target.mTvExchangeRateRate = Utils.findRequiredViewAsType(source, R.id.tv_exchange_rate_rate, "field 'mTvExchangeRateRate'", TextView.class);
    target.mEtExchangeRate = Utils.findRequiredViewAsType(source, R.id.et_exchange_rate, "field 'mEtExchangeRate'", EditText.class);
    target.mBtnExchangeRate = Utils.findRequiredViewAsType(source, R.id.btn_exchange_rate, "field 'mBtnExchangeRate'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mMsvExchangeRate = null;
    target.mTvExchangeRateLefen = null;
    target.mTvExchangeRateLebi = null;
    target.mTvExchangeRateRate = null;
    target.mEtExchangeRate = null;
    target.mBtnExchangeRate = null;

    this.target = null;
  }
}
