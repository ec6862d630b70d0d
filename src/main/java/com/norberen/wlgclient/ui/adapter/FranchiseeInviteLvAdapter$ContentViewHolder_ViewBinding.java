/*
 * Binds the three TextViews of an invite content row onto a ContentViewHolder and then releases
 * them. The constructor looks up each view by id in the inflated row and writes it into the
 * holder's package-private fields. unbind sets those fields to null and drops the target, so it
 * can succeed only once per binding.
 */
package com.norberen.wlgclient.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norberen.wlgclient.R;

public class FranchiseeInviteLvAdapter$ContentViewHolder_ViewBinding<T extends FranchiseeInviteLvAdapter.ContentViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public FranchiseeInviteLvAdapter$ContentViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if source lacks the id or the view is not a TextView, and the
    // quoted field name identifies the field in that error.
    target.mTvItemFranchiseeInviteName = Utils.findRequiredViewAsType(source, R.id.tv_item_franchisee_invite_name, "field 'mTvItemFranchiseeInviteName'", TextView.class);
    target.mTvItemFranchiseeInviteTime = Utils.findRequiredViewAsType(source, R.id.tv_item_franchisee_invite_time, "field 'mTvItemFranchiseeInviteTime'", TextView.class);
    target.mTvItemFranchiseeInviteHasCharge = Utils.findRequiredViewAsType(source, R.id.tv_item_franchisee_invite_has_charge, "field 'mTvItemFranchiseeInviteHasCharge'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and fails here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvItemFranchiseeInviteName = null;
    target.mTvItemFranchiseeInviteTime = null;
    target.mTvItemFranchiseeInviteHasCharge = null;

    this.target = null;
  }
}
