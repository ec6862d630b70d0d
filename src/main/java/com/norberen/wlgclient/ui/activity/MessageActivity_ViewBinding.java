/*
 * Connects the five views MessageActivity uses to its layout and takes them away again. The
 * constructor writes each looked-up view into the activity's field. unbind nulls the same five
 * fields and then target, so a second unbind hits the null check and throws IllegalStateException.
 * A field added to one method needs the matching line in the other.
 */
package com.norberen.wlgclient.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgclient.ui.widget.BottomRefreshListView;
import com.norberen.wlgclient.R;

/**
 * Assigns each bound field of MessageActivity by id. A missing view or wrong type throws at bind time.
 */
public class MessageActivity_ViewBinding<T extends MessageActivity> implements Unbinder {
  /**
   * Cleared by unbind; a null value here marks the binding as already released.
   */
  protected T target;

  @UiThread
  public MessageActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mLvMessage = Utils.findRequiredViewAsType(source, R.id.lv_message, "field 'mLvMessage'", BottomRefreshListView.class);
    target.mMsvMessage = Utils.findRequiredViewAsType(source, R.id.msv_message, "field 'mMsvMessage'", MultiStateView.class);
    target.mSrMessage = Utils.findRequiredViewAsType(source, R.id.sr_message, "field 'mSrMessage'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mLvMessage = null;
    target.mMsvMessage = null;
    target.mSrMessage = null;

    this.target = null;
  }
}

