/*
 * Copies thirteen views of UserInfoActivity out of a source view into the activity's fields, and
 * clears them again later. The constructor stores the target first and then assigns the fields in
 * order. Unbind nulls the same thirteen fields and finally the target, so binding comes first and
 * unbind runs once.
 */
package com.norberen.wlgclient.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgclient.R;

/**
 * Assigns each bound field of UserInfoActivity by id. A missing view or wrong type throws at bind time.
 */
public class UserInfoActivity_ViewBinding<T extends UserInfoActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled at the end of unbind; a null here is how unbind knows the
   * fields were already cleared.
   */
  protected T target;

  /**
   * Runs on the UI thread with a source view that already holds the layout, since every lookup
   * here is required; if one lookup fails, the fields assigned before it stay set.
   */
  @UiThread
  public UserInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is used only in the exception message when the id is missing or the
    // view has another type.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mMsvUserInfo = Utils.findRequiredViewAsType(source, R.id.msv_user_info, "field 'mMsvUserInfo'", MultiStateView.class);
    target.mRlUserInfoAvatar = Utils.findRequiredViewAsType(source, R.id.rl_user_info_avatar, "field 'mRlUserInfoAvatar'", RelativeLayout.class);
    target.mIvUserInfoAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_info_avatar, "field 'mIvUserInfoAvatar'", ImageView.class);
    target.mTvUserInfoPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_info_phone, "field 'mTvUserInfoPhone'", TextView.class);
    target.mEtUserInfoNickname = Utils.findRequiredViewAsType(source, R.id.et_user_info_nickname, "field 'mEtUserInfoNickname'", EditText.class);
    target.mRbUserInfoMale = Utils.findRequiredViewAsType(source, R.id.rb_user_info_male, "field 'mRbUserInfoMale'", RadioButton.class);
    target.mRbUserInfoFemale = Utils.findRequiredViewAsType(source, R.id.rb_user_info_female, "field 'mRbUserInfoFemale'", RadioButton.class);
    target.mEtUserInfoBirthday = Utils.findRequiredViewAsType(source, R.id.et_user_info_birthday, "field 'mEtUserInfoBirthday'", EditText.class);
    target.mEtUserInfoQq = Utils.findRequiredViewAsType(source, R.id.et_user_info_qq, "field 'mEtUserInfoQq'", EditText.class);
    target.mEtUserInfoAddress = Utils.findRequiredViewAsType(source, R.id.et_user_info_address, "field 'mEtUserInfoAddress'", EditText.class);
    target.mBtnUserInfoSubmit = Utils.findRequiredViewAsType(source, R.id.btn_user_info_submit, "field 'mBtnUserInfoSubmit'", Button.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mMsvUserInfo = null;
    target.mRlUserInfoAvatar = null;
    target.mIvUserInfoAvatar = null;
    target.mTvUserInfoPhone = null;
    target.mEtUserInfoNickname = null;
    target.mRbUserInfoMale = null;
    target.mRbUserInfoFemale = null;
    target.mEtUserInfoBirthday = null;
    target.mEtUserInfoQq = null;
    target.mEtUserInfoAddress = null;
    target.mBtnUserInfoSubmit = null;

    // Cleared last, so a second unbind throws instead of touching the activity again.
    this.target = null;
  }
}

