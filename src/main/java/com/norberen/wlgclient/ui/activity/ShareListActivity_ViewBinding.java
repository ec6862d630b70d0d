/*
 * Connects ShareListActivity's five annotated view fields to the views found by id under source.
 * unbind nulls those fields and the target so the activity's views are released, and a second
 * unbind throws IllegalStateException.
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
import com.norberen.wlgclient.R;
import com.norberen.wlgclient.ui.widget.BottomRefreshListView;

/**
 * Assigns each bound field of ShareListActivity by id. A missing view or wrong type throws at
 * bind time.
 */
public class ShareListActivity_ViewBinding<T extends ShareListActivity> implements Unbinder {
  /**
   * Null after unbind; serves as the already-cleared marker.
   */
  protected T target;

  @UiThread
  public ShareListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // Looked up as the app's own BottomRefreshListView, so the layout must use that class at this
    // id or binding fails.
    target.mLvShareList = Utils.findRequiredViewAsType(source, R.id.lv_share_list, "field 'mLvShareList'", BottomRefreshListView.class);
    target.mMsvShareList = Utils.findRequiredViewAsType(source, R.id.msv_share_list, "field 'mMsvShareList'", MultiStateView.class);
    target.mSrShareList = Utils.findRequiredViewAsType(source, R.id.sr_share_list, "field 'mSrShareList'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mLvShareList = null;
    target.mMsvShareList = null;
    target.mSrShareList = null;

    // Cleared last, so a repeated unbind hits the check above.
    this.target = null;
  }
}
