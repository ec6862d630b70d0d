/*
 * Connects the layout's views to AnnounceListActivity's five bound fields and releases them again.
 * The constructor finds each id in source and casts the view to the field's type, failing on a
 * missing or mismatched view. unbind sets the same fields back to null.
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

public class AnnounceListActivity_ViewBinding<T extends AnnounceListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AnnounceListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mLvAnnounceList = Utils.findRequiredViewAsType(source, R.id.lv_announce_list, "field 'mLvAnnounceList'", BottomRefreshListView.class);
    target.mMsvAnnounceList = Utils.findRequiredViewAsType(source, R.id.msv_announce_list, "field 'mMsvAnnounceList'", MultiStateView.class);
    target.mSrAnnounceList = Utils.findRequiredViewAsType(source, R.id.sr_announce_list, "field 'mSrAnnounceList'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Throws on a second call, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mLvAnnounceList = null;
    target.mMsvAnnounceList = null;
    target.mSrAnnounceList = null;

    // Dropping target marks the binding as spent, so a repeated unbind is rejected by the check
    // above.
    this.target = null;
  }
}
