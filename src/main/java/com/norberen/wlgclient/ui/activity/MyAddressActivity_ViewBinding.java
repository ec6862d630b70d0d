/*
 * Binds five views of a MyAddressActivity from a layout root and releases them again. The
 * constructor looks each one up by resource id and assigns it to the matching activity field, and
 * unbind sets those fields back to null. The object holds the activity until unbind, which can
 * succeed only once, because the first call clears target.
 */
package com.norberen.wlgclient.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgclient.R;

public class MyAddressActivity_ViewBinding<T extends MyAddressActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyAddressActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mMsvMyAddress = Utils.findRequiredViewAsType(source, R.id.msv_my_address, "field 'mMsvMyAddress'", MultiStateView.class);
    target.mLvMyAddress = Utils.findRequiredViewAsType(source, R.id.lv_my_address, "field 'mLvMyAddress'", ListView.class);
    target.mBtnMyAddressAdd = Utils.findRequiredViewAsType(source, R.id.btn_my_address_add, "field 'mBtnMyAddressAdd'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means bindings were already released, so a repeated unbind fails loudly
    // instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mMsvMyAddress = null;
    target.mLvMyAddress = null;
    target.mBtnMyAddressAdd = null;

    this.target = null;
  }
}
