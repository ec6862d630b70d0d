/*
 * Connects ShareDetailActivity's annotated view fields to the views in its inflated layout, and
 * later disconnects them. The constructor looks up each id under source and casts the view to the
 * field's type. unbind sets every field back to null and drops the target, so a second unbind
 * throws IllegalStateException. Binding has to happen after the layout is set, which
 * ShareDetailActivity does by binding after setContentView.
 */
package com.norberen.wlgclient.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgclient.R;

/**
 * Assigns each bound field of ShareDetailActivity by id. A missing view or wrong type throws
 * at bind time.
 */
public class ShareDetailActivity_ViewBinding<T extends ShareDetailActivity> implements Unbinder {
  /**
   * Held so that unbind can reach the same activity; null marks the binding as already cleared.
   */
  protected T target;

  @UiThread
  public ShareDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The third argument only labels the field in the failure message.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mMsvShareDetail = Utils.findRequiredViewAsType(source, R.id.msv_share_detail, "field 'mMsvShareDetail'", MultiStateView.class);
    target.mIvShareDetailAvatar = Utils.findRequiredViewAsType(source, R.id.iv_share_detail_avatar, "field 'mIvShareDetailAvatar'", ImageView.class);
    target.mTvShareDetailName = Utils.findRequiredViewAsType(source, R.id.tv_share_detail_name, "field 'mTvShareDetailName'", TextView.class);
    target.mTvShareDetailTime = Utils.findRequiredViewAsType(source, R.id.tv_share_detail_time, "field 'mTvShareDetailTime'", TextView.class);
    target.mTvShareDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_share_detail_title, "field 'mTvShareDetailTitle'", TextView.class);
    target.mTvShareDetailContent = Utils.findRequiredViewAsType(source, R.id.tv_share_detail_content, "field 'mTvShareDetailContent'", TextView.class);
    target.mLlShareDetailImages = Utils.findRequiredViewAsType(source, R.id.ll_share_detail_images, "field 'mLlShareDetailImages'", LinearLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Rejects a second unbind instead of silently ignoring it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mMsvShareDetail = null;
    target.mIvShareDetailAvatar = null;
    target.mTvShareDetailName = null;
    target.mTvShareDetailTime = null;
    target.mTvShareDetailTitle = null;
    target.mTvShareDetailContent = null;
    target.mLlShareDetailImages = null;

    // Clearing target last releases the activity and arms the check above.
    this.target = null;
  }
}
