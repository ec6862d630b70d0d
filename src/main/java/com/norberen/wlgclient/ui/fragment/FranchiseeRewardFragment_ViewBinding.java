/*
 * Fills the seven view fields of a FranchiseeRewardFragment from a source view and clears them
 * again. The constructor looks up each field by its resource id through
 * Utils.findRequiredViewAsType, which throws an exception naming the field when the view is absent
 * or has another type. unbind nulls the same fields and then its own target reference, so the
 * binding holds no views afterwards.
 */
package com.norberen.wlgclient.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgclient.R;
import com.norberen.wlgclient.ui.widget.BottomRefreshListView;

public class FranchiseeRewardFragment_ViewBinding<T extends FranchiseeRewardFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the binding as spent.
   */
  protected T target;

  @UiThread
  public FranchiseeRewardFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRvFranchiseeReward = Utils.findRequiredViewAsType(source, R.id.rv_franchisee_reward, "field 'mRvFranchiseeReward'", RecyclerView.class);
    target.mLvFranchiseeReward = Utils.findRequiredViewAsType(source, R.id.lv_franchisee_reward, "field 'mLvFranchiseeReward'", BottomRefreshListView.class);
    target.mMsvFranchiseeRewardLv = Utils.findRequiredViewAsType(source, R.id.msv_franchisee_reward_lv, "field 'mMsvFranchiseeRewardLv'", MultiStateView.class);
    target.mMsvFranchiseeReward = Utils.findRequiredViewAsType(source, R.id.msv_franchisee_reward, "field 'mMsvFranchiseeReward'", MultiStateView.class);
    target.mSrFranchiseeReward = Utils.findRequiredViewAsType(source, R.id.sr_franchisee_reward, "field 'mSrFranchiseeReward'", SwipeRefreshLayout.class);
    target.mTvFranchiseeReward = Utils.findRequiredViewAsType(source, R.id.tv_franchisee_reward, "field 'mTvFranchiseeReward'", TextView.class);
    target.mLlFranchiseeReward = Utils.findRequiredViewAsType(source, R.id.ll_franchisee_reward, "field 'mLlFranchiseeReward'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a second call throws here instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvFranchiseeReward = null;
    target.mLvFranchiseeReward = null;
    target.mMsvFranchiseeRewardLv = null;
    target.mMsvFranchiseeReward = null;
    target.mSrFranchiseeReward = null;
    target.mTvFranchiseeReward = null;
    target.mLlFranchiseeReward = null;

    this.target = null;
  }
}
