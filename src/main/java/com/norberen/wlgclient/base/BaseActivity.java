/*
 * A base activity for subclasses. onCreate turns on left-edge swipe-back, hides the soft keyboard,
 * builds a loading dialog, registers a receiver for Wi-Fi and connectivity broadcasts, and
 * subscribes to StateEvent posts on RxBus. The BaseView methods show and hide that dialog when
 * loadingEnabled is true, and showError logs the message and shows a fixed toast. onResume and
 * onPause report the activity to Umeng analytics. onDestroy dismisses the dialog and ends the
 * receiver registration and the RxBus subscription that onCreate set up.
 */
package com.norberen.wlgclient.base;

import android.content.DialogInterface;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.widget.ViewDragHelper;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import rx.Subscription;

import com.norberen.wlgclient.event.StateEvent;
import com.norberen.wlgclient.receiver.NetworkConnectChangedReceiver;
import com.norberen.wlgclient.ui.widget.LoadingDialog;
import com.norberen.wlgclient.ui.widget.activity.AbsSwipeBackActivity;
import com.norberen.wlgclient.utils.LogUtils;
import com.norberen.wlgclient.utils.RxBus;
import com.norberen.wlgclient.utils.ToastUtils;

public class BaseActivity extends AbsSwipeBackActivity implements DialogInterface.OnCancelListener, BaseView {
    /**
     * When false, showLoading and hideLoading leave the dialog untouched, so a subclass can
     * suppress it.
     */
    protected boolean loadingEnabled = true;
    /**
     * Created in onCreate and set to null in onDestroy; onDestroy runs its receiver and
     * subscription cleanup only while this is still non-null.
     */
    protected LoadingDialog loadingDialog;
    protected InputMethodManager inputMethodManager;
    /**
     * The window's root view; hideKeyboard passes its window token to the input method manager.
     */
    protected View decorView;


    /**
     * Holds the RxBus StateEvent subscription so onDestroy can end it.
     */
    private Subscription subscription;
    /**
     * Kept so the same receiver instance can be handed to unregisterReceiver in onDestroy.
     */
    private NetworkConnectChangedReceiver networkReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Only a swipe that starts at the left edge drags the activity back.
        setSwipeBackEdge(ViewDragHelper.EDGE_LEFT);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The soft keyboard stays hidden when the window first gets focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        decorView = getWindow().getDecorView();


        //初始化进度条
        if (loadingDialog == null) {
            // The null check lets a subclass that assigns its own dialog before calling
            // super.onCreate keep it.
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setMessage("正在加载");
        }

        //注册网络变化广播接收者
        IntentFilter filter = new IntentFilter();
        // All three actions are listed, so Wi-Fi state, network state and general connectivity
        // changes each reach the receiver.
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkReceiver=new NetworkConnectChangedReceiver();
        // Registered here and unregistered in onDestroy; the two calls must stay paired for the
        // same instance.
        registerReceiver(networkReceiver, filter);

        // Runs after decorView is set, because hideKeyboard does nothing while decorView is null.
        hideKeyboard();
        // Filters the bus down to StateEvent posts. The raw Action1 receives Object, so call casts
        // it to StateEvent before handling.
        subscription = RxBus.getInstance().toObservable(StateEvent.class)
                .subscribe(new rx.functions.Action1() {
                    public void handleEvent(StateEvent event) {
                        BaseActivity.this.handleEvent(event);
                    }

                    @Override
                    public void call(Object o) {
                        // Inside the anonymous class this resolves to its own
                        // handleEvent(StateEvent), which forwards to
                        // BaseActivity.this.handleEvent.
                        handleEvent((StateEvent) o);
                    }
                });
    }

    /**
     * Hook for subclasses that receives each StateEvent posted while the subscription is live; the
     * base version takes no action in any branch, so the behaviour comes from overrides.
     */
    protected void handleEvent(StateEvent event) {
        if (event.loading) {
        }
        if (event.empty) {
        }
        if (event.failed) {
        }
    }

    @Override
    public void showLoading() {
        // Both checks matter: loadingEnabled may be false, and the dialog is null after onDestroy.
        if (loadingEnabled) {
            if (loadingDialog != null) {
                loadingDialog.show();
            }
        }
    }


    @Override
    public void hideLoading() {
        // Mirrors showLoading, so a disabled or already destroyed dialog is left alone.
        if (loadingEnabled) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (loadingDialog != null) {
            // The dialog is dismissed before the reference is dropped, so it is not left showing
            // after the activity goes away.
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
            //取消广播监听
            unregisterReceiver(networkReceiver);
            //取消订阅的事件
            if(!subscription.isUnsubscribed()){
                subscription.unsubscribe();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause, so Umeng analytics sees both when this activity comes
        // to the front and when it leaves.
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    public void showError(String message) {

        // A null message shows nothing. Any other message is logged in full, while the user only
        // sees a generic "request failed, try again later" toast.
        if (message != null) {
            LogUtils.logMessage("ErrorMsg:" + message);
            ToastUtils.showToast(this, "请求出错，请稍后再试");
        }
    }


    public void hideKeyboard() {
        if (inputMethodManager != null && decorView != null) {
            // Flag 0 asks for no extra hide conditions; the token ties the request to this
            // activity's window.
            inputMethodManager.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
        }
    }

    public void toggleKeyboard() {
        if (inputMethodManager != null) {
            // Shows the keyboard if it is hidden and hides it if it is shown; HIDE_NOT_ALWAYS
            // keeps it up if it was shown with SHOW_FORCED.
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Any dialog that reports its cancel to this activity closes the loading dialog, if one
        // exists.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
