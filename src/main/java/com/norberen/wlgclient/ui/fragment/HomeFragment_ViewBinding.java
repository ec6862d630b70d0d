/*
 * Binds the five HomeFragment view fields (the news and search icons, the home list, the
 * swipe-refresh layout and the multi-state view) to views found by id in a source view, and nulls
 * them on unbind. Each lookup goes through Utils.findRequiredViewAsType, so a missing or wrongly
 * typed view fails the binding at once.
 */
package com.norberen.wlgclient.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.badgeview.BGABadgeImageView;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgclient.R;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HomeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mIvHomeNews = Utils.findRequiredViewAsType(source, R.id.iv_home_news, "field 'mIvHomeNews'", BGABadgeImageView.class);
    target.mIvHomeSearch = Utils.findRequiredViewAsType(source, R.id.iv_home_search, "field 'mIvHomeSearch'", ImageView.class);
    target.mRvHome = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'mRvHome'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sr_home_fragment, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.msv_home_fragment, "field 'mMultiStateView'", MultiStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so calling unbind twice throws here instead of
    // silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvHomeNews = null;
    target.mIvHomeSearch = null;
    target.mRvHome = null;
    target.mSwipeRefreshLayout = null;
    target.mMultiStateView = null;

    this.target = null;
  }
}
