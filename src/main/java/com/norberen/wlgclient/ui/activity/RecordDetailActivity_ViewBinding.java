/*
 * Wires RecordDetailActivity's eight @BindView fields to views in the given source hierarchy and
 * clears them on unbind. The constructor runs on the UI thread during ButterKnife.bind. Each
 * lookup finds the view by id, casts it to the declared type and fails with the field name in its
 * message when the view is absent. unbind nulls the same eight fields and then drops target, so it
 * can run only once.
 */
package com.norberen.wlgclient.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgclient.R;

/**
 * Assigns each bound field of RecordDetailActivity by id. A missing view or wrong type throws at bind time.
 */
public class RecordDetailActivity_ViewBinding<T extends RecordDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RecordDetailActivity_ViewBinding(T target, View source) {
    // Kept so unbind can reach the same activity later.
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mMsvRecordDetail = Utils.findRequiredViewAsType(source, R.id.msv_record_detail, "field 'mMsvRecordDetail'", MultiStateView.class);
    target.mIvRecordDetailProduct = Utils.findRequiredViewAsType(source, R.id.iv_record_detail_product, "field 'mIvRecordDetailProduct'", ImageView.class);
    target.mTvRecordDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_record_detail_title, "field 'mTvRecordDetailTitle'", TextView.class);
    target.mTvRecordDetailStatus = Utils.findRequiredViewAsType(source, R.id.tv_record_detail_status, "field 'mTvRecordDetailStatus'", TextView.class);
    target.mTvRecordDetailBuyTimes = Utils.findRequiredViewAsType(source, R.id.tv_record_detail_buy_times, "field 'mTvRecordDetailBuyTimes'", TextView.class);
    target.mRvRecordDetail = Utils.findRequiredViewAsType(source, R.id.rv_record_detail, "field 'mRvRecordDetail'", RecyclerView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mMsvRecordDetail = null;
    target.mIvRecordDetailProduct = null;
    target.mTvRecordDetailTitle = null;
    target.mTvRecordDetailStatus = null;
    target.mTvRecordDetailBuyTimes = null;
    target.mRvRecordDetail = null;

    // Cleared last, which makes this binding single-use.
    this.target = null;
  }
}

