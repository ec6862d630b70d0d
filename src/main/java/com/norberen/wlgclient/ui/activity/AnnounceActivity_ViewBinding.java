/*
 * Connects the layout's views to AnnounceActivity's bound fields and later releases them. The
 * constructor looks up each of the eight ids in source and casts the view to the field's type,
 * failing when a view is absent or has another type. unbind nulls the same fields so the activity
 * no longer refers to its views.
 */
package com.norberen.wlgclient.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.kennyc.view.MultiStateView;
import com.norberen.wlgclient.R;
import com.norberen.wlgclient.ui.widget.VpSwipeRefreshLayout;

public class AnnounceActivity_ViewBinding<T extends AnnounceActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AnnounceActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mCBannerAnnounce = Utils.findRequiredViewAsType(source, R.id.cBanner_announce, "field 'mCBannerAnnounce'", ConvenientBanner.class);
    target.mTvAnnounceTitle = Utils.findRequiredViewAsType(source, R.id.tv_announce_title, "field 'mTvAnnounceTitle'", TextView.class);
    target.mTvAnnouncePrice = Utils.findRequiredViewAsType(source, R.id.tv_announce_price, "field 'mTvAnnouncePrice'", TextView.class);
    target.mFrAnnounceContent = Utils.findRequiredViewAsType(source, R.id.fr_announce_content, "field 'mFrAnnounceContent'", FrameLayout.class);
    target.mMsvAnnounce = Utils.findRequiredViewAsType(source, R.id.msv_announce, "field 'mMsvAnnounce'", MultiStateView.class);
    target.mSrAnnounce = Utils.findRequiredViewAsType(source, R.id.sr_announce, "field 'mSrAnnounce'", VpSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so unbind may run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mCBannerAnnounce = null;
    target.mTvAnnounceTitle = null;
    target.mTvAnnouncePrice = null;
    target.mFrAnnounceContent = null;
    target.mMsvAnnounce = null;
    target.mSrAnnounce = null;

    // Clearing target last is what makes a repeated unbind detectable.
    this.target = null;
  }
}
