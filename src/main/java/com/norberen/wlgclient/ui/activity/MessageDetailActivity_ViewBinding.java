/*
 * Attaches the toolbar, its title and the three message text views of MessageDetailActivity, and
 * detaches them on unbind. The constructor stores target first and then fills the five fields.
 * unbind nulls them in the same order and clears target, so a second unbind throws
 * IllegalStateException from its guard.
 */
package com.norberen.wlgclient.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norberen.wlgclient.R;

/**
 * Assigns each bound field of MessageDetailActivity by id. A missing view or wrong type throws at bind time.
 */
public class MessageDetailActivity_ViewBinding<T extends MessageDetailActivity> implements Unbinder {
  /**
   * Holds the activity only until unbind; a null value here means the bindings were already
   * released.
   */
  protected T target;

  @UiThread
  public MessageDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvMessageDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_message_detail_title, "field 'mTvMessageDetailTitle'", TextView.class);
    target.mTvMessageDetailTime = Utils.findRequiredViewAsType(source, R.id.tv_message_detail_time, "field 'mTvMessageDetailTime'", TextView.class);
    target.mTvMessageDetailContent = Utils.findRequiredViewAsType(source, R.id.tv_message_detail_content, "field 'mTvMessageDetailContent'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mTvMessageDetailTitle = null;
    target.mTvMessageDetailTime = null;
    target.mTvMessageDetailContent = null;

    this.target = null;
  }
}

