/*
 * Connects UserConcernActivity's five annotated view fields to the views found by id under source.
 * unbind nulls those fields and the target, and a second unbind throws IllegalStateException. Only
 * these fields are touched; the activity sets its listeners itself.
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
 * Assigns each bound field of UserConcernActivity by id. A missing view or wrong type throws at bind time.
 */
public class UserConcernActivity_ViewBinding<T extends UserConcernActivity> implements Unbinder {
  /**
   * Null after unbind; serves as the already-cleared marker.
   */
  protected T target;

  @UiThread
  public UserConcernActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The layout must hold the app's BottomRefreshListView at this id for the typed lookup to
    // succeed.
    target.mLvUserConcern = Utils.findRequiredViewAsType(source, R.id.lv_user_concern, "field 'mLvUserConcern'", BottomRefreshListView.class);
    target.mMsvUserConcern = Utils.findRequiredViewAsType(source, R.id.msv_user_concern, "field 'mMsvUserConcern'", MultiStateView.class);
    target.mSrUserConcern = Utils.findRequiredViewAsType(source, R.id.sr_user_concern, "field 'mSrUserConcern'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mLvUserConcern = null;
    target.mMsvUserConcern = null;
    target.mSrUserConcern = null;

    // Set last, after all fields are cleared.
    this.target = null;
  }
}

