/*
 * Connects SystemNoticeDetailActivity's seven annotated view fields to the views with matching ids
 * under source. unbind reverses this by nulling each field and the target. Binding has to happen
 * after setContentView, as the activity does, because the lookups search the inflated layout. A
 * second unbind throws IllegalStateException.
 */
package com.norberen.wlgclient.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgclient.R;

/**
 * Assigns each bound field of SystemNoticeDetailActivity by id. A missing view or wrong type throws at bind time.
 */
public class SystemNoticeDetailActivity_ViewBinding<T extends SystemNoticeDetailActivity> implements Unbinder {
  /**
   * Kept for unbind; null means the bindings were already cleared.
   */
  protected T target;

  @UiThread
  public SystemNoticeDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The MultiStateView is bound like any other view; the activity finds the reload button in its
    // error layout separately.
    target.mMsvNoticeDetail = Utils.findRequiredViewAsType(source, R.id.msv_notice_detail, "field 'mMsvNoticeDetail'", MultiStateView.class);
    target.mTvNoticeDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_notice_detail_title, "field 'mTvNoticeDetailTitle'", TextView.class);
    target.mTvNoticeDetailTime = Utils.findRequiredViewAsType(source, R.id.tv_notice_detail_time, "field 'mTvNoticeDetailTime'", TextView.class);
    target.mTvNoticeDetailSource = Utils.findRequiredViewAsType(source, R.id.tv_notice_detail_source, "field 'mTvNoticeDetailSource'", TextView.class);
    target.mTvNoticeDetailContent = Utils.findRequiredViewAsType(source, R.id.tv_notice_detail_content, "field 'mTvNoticeDetailContent'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind is rejected instead of being silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mMsvNoticeDetail = null;
    target.mTvNoticeDetailTitle = null;
    target.mTvNoticeDetailTime = null;
    target.mTvNoticeDetailSource = null;
    target.mTvNoticeDetailContent = null;

    // Dropping the target releases the activity.
    this.target = null;
  }
}

