/*
 * Copies the eight views UserShareActivity works with from a source view into its fields: the
 * toolbar, the title and text fields, the picture grid, the counter and the add and submit
 * buttons. The constructor keeps the activity as its target. Unbind sets the same eight fields and
 * then the target to null, so it runs once, after binding.
 */
package com.norberen.wlgclient.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norberen.wlgclient.R;

/**
 * Assigns each bound field of UserShareActivity by id. A missing view or wrong type throws at
 * bind time.
 */
public class UserShareActivity_ViewBinding<T extends UserShareActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind throws if it reads null here.
   */
  protected T target;

  @UiThread
  public UserShareActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The quoted name appears only in the exception message when a lookup fails.
    target.mEtUserShareTitle = Utils.findRequiredViewAsType(source, R.id.et_user_share_title, "field 'mEtUserShareTitle'", EditText.class);
    target.mEtUserShareContent = Utils.findRequiredViewAsType(source, R.id.et_user_share_content, "field 'mEtUserShareContent'", EditText.class);
    target.mRvUserShare = Utils.findRequiredViewAsType(source, R.id.rv_user_share, "field 'mRvUserShare'", RecyclerView.class);
    target.mTvUserShareCount = Utils.findRequiredViewAsType(source, R.id.tv_user_share_count, "field 'mTvUserShareCount'", TextView.class);
    target.mBtnUserShareAdd = Utils.findRequiredViewAsType(source, R.id.btn_user_share_add, "field 'mBtnUserShareAdd'", Button.class);
    target.mBtnUserShareSubmit = Utils.findRequiredViewAsType(source, R.id.btn_user_share_submit, "field 'mBtnUserShareSubmit'", Button.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mEtUserShareTitle = null;
    target.mEtUserShareContent = null;
    target.mRvUserShare = null;
    target.mTvUserShareCount = null;
    target.mBtnUserShareAdd = null;
    target.mBtnUserShareSubmit = null;

    // Cleared last, so a repeated unbind throws instead of clearing again.
    this.target = null;
  }
}
