/*
 * Binds the cart screen's ten @BindView fields to views in an inflated layout. The constructor
 * looks up each id and stores a view of the stated type in the fragment. unbind sets the same
 * fields back to null and detaches from the fragment.
 */
package com.norberen.wlgclient.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgclient.R;
import com.norberen.wlgclient.ui.widget.BottomRefreshListView;

public class CartFragment_ViewBinding<T extends CartFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CartFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when a view is missing or has another type, and the quoted
    // field name goes into that message.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvFragmentCartEdit = Utils.findRequiredViewAsType(source, R.id.tv_fragment_cart_edit, "field 'mTvFragmentCartEdit'", TextView.class);
    target.mTvFragmentCartCancelEdit = Utils.findRequiredViewAsType(source, R.id.tv_fragment_cart_cancel_edit, "field 'mTvFragmentCartCancelEdit'", TextView.class);
    target.mLvFragmentCart = Utils.findRequiredViewAsType(source, R.id.lv_fragment_cart, "field 'mLvFragmentCart'", BottomRefreshListView.class);
    target.mMsvFragmentCart = Utils.findRequiredViewAsType(source, R.id.msv_fragment_cart, "field 'mMsvFragmentCart'", MultiStateView.class);
    target.mSrFragmentCart = Utils.findRequiredViewAsType(source, R.id.sr_fragment_cart, "field 'mSrFragmentCart'", SwipeRefreshLayout.class);
    target.mBtnFragmentCartEnsure = Utils.findRequiredViewAsType(source, R.id.btn_fragment_cart_ensure, "field 'mBtnFragmentCartEnsure'", Button.class);
    target.mTvFragmentCartTotal = Utils.findRequiredViewAsType(source, R.id.tv_fragment_cart_total, "field 'mTvFragmentCartTotal'", TextView.class);
    target.mtvSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_fragment_cart_select_all, "field 'mtvSelectAll'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mTvFragmentCartEdit = null;
    target.mTvFragmentCartCancelEdit = null;
    target.mLvFragmentCart = null;
    target.mMsvFragmentCart = null;
    target.mSrFragmentCart = null;
    target.mBtnFragmentCartEnsure = null;
    target.mTvFragmentCartTotal = null;
    target.mtvSelectAll = null;

    // Dropping the reference lets the fragment be collected independently of this binding.
    this.target = null;
  }
}
