/*
 * Links the eight fields of EditAddressActivity to their views when it is built and clears them in
 * unbind. The target is kept only between those two calls.
 */
package com.norberen.wlgclient.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norberen.wlgclient.R;

public class EditAddressActivity_ViewBinding<T extends EditAddressActivity> implements Unbinder {
  protected T target;

  @UiThread
  public EditAddressActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mEtEditAddressName = Utils.findRequiredViewAsType(source, R.id.et_edit_address_name, "field 'mEtEditAddressName'", EditText.class);
    target.mEtEditAddressPhone = Utils.findRequiredViewAsType(source, R.id.et_edit_address_phone, "field 'mEtEditAddressPhone'", EditText.class);
    target.mTvEditAddressRegion = Utils.findRequiredViewAsType(source, R.id.tv_edit_address_region, "field 'mTvEditAddressRegion'", TextView.class);
    target.mEtEditAddressDetail = Utils.findRequiredViewAsType(source, R.id.et_edit_address_detail, "field 'mEtEditAddressDetail'", EditText.class);
    target.mCbEditAddressDefault = Utils.findRequiredViewAsType(source, R.id.cb_edit_address_default, "field 'mCbEditAddressDefault'", CheckBox.class);
    target.mBtnEditAddressSave = Utils.findRequiredViewAsType(source, R.id.btn_edit_address_save, "field 'mBtnEditAddressSave'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mEtEditAddressName = null;
    target.mEtEditAddressPhone = null;
    target.mTvEditAddressRegion = null;
    target.mEtEditAddressDetail = null;
    target.mCbEditAddressDefault = null;
    target.mBtnEditAddressSave = null;

    this.target = null;
  }
}
