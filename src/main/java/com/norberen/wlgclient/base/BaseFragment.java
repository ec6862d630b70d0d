/*
 * A base fragment that defers data loading until its view exists and it is visible. lazyLoad calls
 * initData and then initListener at most once, and only after isPrepared (set in
 * onActivityCreated) and isVisibleToUser (set from setUserVisibleHint) are both true. onCreateView
 * builds the root view through createView once, reuses it afterwards, detaches it from any old
 * parent, and creates a cancelable loading dialog. The BaseView methods drive that dialog and show
 * a fixed error toast, and onResume and onPause report page start and end to Umeng analytics.
 */
package com.norberen.wlgclient.base;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.norberen.wlgclient.ui.widget.LoadingDialog;
import com.norberen.wlgclient.utils.LogUtils;
import com.norberen.wlgclient.utils.ToastUtils;

/**
 * Base fragment with lazy loading: initData and initListener run once, as soon as the view is
 * ready and the fragment is visible.
 */
public abstract class BaseFragment extends Fragment implements DialogInterface.OnCancelListener, BaseView {

    /**
     * When false, showLoading and hideLoading leave the dialog alone.
     */
    protected boolean loadingEnabled = true;
    /**
     * Cached so that createView runs only once per fragment instance, until onDestroy clears it.
     */
    protected View rootView;
    protected LoadingDialog loadingDialog;

    protected InputMethodManager inputMethodManager;
    /**
     * Starts as true, so a fragment that never receives a visibility hint still loads in
     * onActivityCreated.
     */
    protected boolean isVisibleToUser=true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.logMessage("fragment->setUserVisibleHint -->" + isVisibleToUser);
        if (getUserVisibleHint()) {
            this.isVisibleToUser=true;
            // Becoming visible triggers the first load if onActivityCreated has already run;
            // before that, lazyLoad only logs.
            lazyLoad();
        } else {
            this.isVisibleToUser=false;
            onInvisible();
        }
    }

    /**
     * Called each time the hint turns false, not just once; empty by default.
     */
    protected void onInvisible() {
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built only once, and later calls return the cached instance.
        if (rootView == null) {
            rootView = createView();
        }

        // A cached view may still be attached to an earlier container. Removing it first avoids
        // the IllegalStateException that is thrown when a view that already has a parent is added.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
            loadingDialog.setMessage("正在加载");
            // Cancelable, with this fragment as its cancel listener, so cancelling the dialog
            // calls onCancel.
            loadingDialog.setCancelable(true);
            loadingDialog.setOnCancelListener(this);
        }
        return rootView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fetched once the activity exists; hideKeyboard depends on it being set.
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Marks the view as ready, so from now on a visible fragment can load.
        isPrepared=true;
        initView();
        // Covers a fragment that was already visible before its view was ready, such as one that
        // never got a hint.
        lazyLoad();

    }


    // 抽取布局
    protected abstract View createView();

    //初始化一些view
    protected void initView(){}

    /**
     * fragment视图首次对用户可见时调用，用于加载数据
     */
    protected abstract void initData();

    /**
     * Runs right after initData returns, in the same single lazyLoad pass.
     */
    protected abstract void initListener();


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Set to true in onActivityCreated and never reset, so afterwards only visibility and
     * isFirstLoad gate loading.
     */
    private boolean isPrepared;
    /**
     * Cleared after the first load, so initData and initListener never run twice for one fragment
     * instance.
     */
    private boolean isFirstLoad = true; // 是否第一次加载

    /**
     * Example: a fragment whose hint starts as false only logs in onActivityCreated. When
     * setUserVisibleHint(true) arrives, this method runs initData and initListener, and
     * isFirstLoad turns false, so later hints only log.
     */
    private void lazyLoad() {
        //View加载完毕&&对用户可见&&数据未加载过 才进行加载数据操作
        if (isPrepared && isVisibleToUser && isFirstLoad) {
            LogUtils.logMessage(this.getClass().getName() + "->initData()");
            initData();
            initListener();
            isFirstLoad = false;
        }else {
            LogUtils.logMessage("isPrepared:" + isPrepared + "isVisible:"+ isVisibleToUser + "isFirst:" + isFirstLoad);
        }
    }

    @Override
    public void showLoading() {
        if (loadingEnabled) {
            if (loadingDialog != null) {
                loadingDialog.show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name is the concrete subclass's simple name, so each fragment type is counted
        // separately; onPause ends the same page.
        com.umeng.analytics.MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void hideLoading() {
        if (loadingEnabled) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }


    @Override
    public void showError(String message) {

        if (message != null) {
            LogUtils.logMessage("ErrorMsg:" + message);
            ToastUtils.showToast(getContext(), "请求出错，请稍后再试");
        }
    }


    @Override
    public void onDestroy() {
        if (loadingDialog != null) {
            // Dismissed and dropped before super.onDestroy, so the dialog does not outlive the
            // fragment.
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (rootView != null) {
            // Drops the cached view so it is not held after the fragment is destroyed.
            rootView = null;
        }
        LogUtils.logMessage("onDestroy");
        super.onDestroy();
    }

    /**
     * Receives the loading dialog's cancel. The base version does nothing, and subclasses override
     * it to react.
     */
    @Override
    public void onCancel(DialogInterface dialog) {

    }

    public void hideKeyboard(View v) {
        // Uses the given view's window token. It needs onActivityCreated to have run, because
        // inputMethodManager is null before that.
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
}
