/*
 * Binds the empty-state row's ImageView and TextView onto an EmptyViewHolder by id, and releases
 * them on unbind. It follows the same lifecycle as the content binding: construct once per
 * inflated view, and unbind at most once.
 */
package com.norberen.wlgclient.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norberen.wlgclient.R;

public class FranchiseeInviteLvAdapter$EmptyViewHolder_ViewBinding<T extends FranchiseeInviteLvAdapter.EmptyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public FranchiseeInviteLvAdapter$EmptyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mIvEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'mIvEmpty'", ImageView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvEmpty = null;
    target.mTvEmpty = null;

    // Clearing target last means any later unbind call hits the check above.
    this.target = null;
  }
}
