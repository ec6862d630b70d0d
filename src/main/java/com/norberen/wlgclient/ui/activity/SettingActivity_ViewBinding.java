/*
 * Wires SettingActivity's ten view fields to the views under a given root: the constructor looks
 * up each id and casts the view to the field's type, and unbind later clears the same fields.
 * Binding happens once: after unbind has run, target is null and a second unbind throws
 * IllegalStateException.
 */
package com.norberen.wlgclient.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norberen.wlgclient.R;

/**
 * Generic over T so that a subclass of SettingActivity can be bound through the same fields.
 */
public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: findRequiredViewAsType fails with an exception naming the field if
    // the id is absent or the view has another type, so a layout that drops one of these ids
    // breaks at bind time rather than at first use.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRlSafe = Utils.findRequiredViewAsType(source, R.id.rl_activity_setting_safe, "field 'mRlSafe'", RelativeLayout.class);
    target.mTvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_activity_setting_cache, "field 'mTvCacheSize'", TextView.class);
    target.mRlClearCache = Utils.findRequiredViewAsType(source, R.id.rl_activity_setting_clear_cache, "field 'mRlClearCache'", RelativeLayout.class);
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_activity_setting_version, "field 'mTvVersion'", TextView.class);
    target.mRlUpdate = Utils.findRequiredViewAsType(source, R.id.rl_activity_setting_update, "field 'mRlUpdate'", RelativeLayout.class);
    target.mRlAboutUs = Utils.findRequiredViewAsType(source, R.id.rl_activity_setting_about_us, "field 'mRlAboutUs'", RelativeLayout.class);
    target.mRlContactUs = Utils.findRequiredViewAsType(source, R.id.rl_activity_setting_contact_us, "field 'mRlContactUs'", RelativeLayout.class);
    target.mBtnExit = Utils.findRequiredViewAsType(source, R.id.btn_activity_setting_exit, "field 'mBtnExit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these assignments every bound view field of the activity is null.
    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mRlSafe = null;
    target.mTvCacheSize = null;
    target.mRlClearCache = null;
    target.mTvVersion = null;
    target.mRlUpdate = null;
    target.mRlAboutUs = null;
    target.mRlContactUs = null;
    target.mBtnExit = null;

    this.target = null;
  }
}
