/*
 * Fills the nine view fields of a UserFragment from its inflated layout and clears them on unbind.
 * It is the Unbinder that ButterKnife.bind returns to UserFragment, which calls unbind once from
 * onDestroy. Each lookup throws at once if its id is missing or the view has another type, so the
 * layout must hold all nine.
 */
package com.norberen.wlgclient.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norberen.wlgclient.R;

public class UserFragment_ViewBinding<T extends UserFragment> implements Unbinder {
  protected T target;

  @UiThread
  public UserFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name only appears in the exception message of a failed lookup.
    target.mIvUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'mIvUserAvatar'", ImageView.class);
    target.mTvUserNickname = Utils.findRequiredViewAsType(source, R.id.tv_user_nickname, "field 'mTvUserNickname'", TextView.class);
    target.mTvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'mTvUserPhone'", TextView.class);
    target.mTvUserLebi = Utils.findRequiredViewAsType(source, R.id.tv_user_lebi, "field 'mTvUserLebi'", TextView.class);
    target.mTvUserLefen = Utils.findRequiredViewAsType(source, R.id.tv_user_lefen, "field 'mTvUserLefen'", TextView.class);
    target.mTvUserDqr = Utils.findRequiredViewAsType(source, R.id.tv_user_dqr, "field 'mTvUserDqr'", TextView.class);
    target.mTvUserDfh = Utils.findRequiredViewAsType(source, R.id.tv_user_dfh, "field 'mTvUserDfh'", TextView.class);
    target.mTvUserDsh = Utils.findRequiredViewAsType(source, R.id.tv_user_dsh, "field 'mTvUserDsh'", TextView.class);
    target.mTvUserDsd = Utils.findRequiredViewAsType(source, R.id.tv_user_dsd, "field 'mTvUserDsd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling the fields drops the fragment's references to the destroyed views. target is cleared
    // last, so a second unbind throws instead of running again.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvUserAvatar = null;
    target.mTvUserNickname = null;
    target.mTvUserPhone = null;
    target.mTvUserLebi = null;
    target.mTvUserLefen = null;
    target.mTvUserDqr = null;
    target.mTvUserDfh = null;
    target.mTvUserDsh = null;
    target.mTvUserDsd = null;

    this.target = null;
  }
}
