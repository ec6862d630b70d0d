/*
 * Binds MainActivity's content frame and its FragmentTabHost by id, and clears both on unbind.
 * Each lookup throws when its id is absent or the view has another class. unbind may run only
 * once: a second call finds target null and throws IllegalStateException.
 */
package com.norberen.wlgclient.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norberen.wlgclient.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mMainRealContent = Utils.findRequiredViewAsType(source, R.id.main_realContent, "field 'mMainRealContent'", FrameLayout.class);
    target.mMainTabHost = Utils.findRequiredViewAsType(source, R.id.main_tabHost, "field 'mMainTabHost'", FragmentTabHost.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMainRealContent = null;
    target.mMainTabHost = null;

    this.target = null;
  }
}
