/*
 * Loads a page into a WebView under a toolbar and answers two events that arrive on RxBus. A
 * RefreshEvent returns to MainActivity and closes this screen. A ClearCartEvent asks the presenter
 * to add a franchisee, and onActionResult then opens AddFranchiseeActivity or the login screen, or
 * only shows a toast. Both subscriptions and the presenter are made in onCreate and released in
 * onDestroy.
 */
package com.norberen.wlgclient.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import com.norberen.wlgclient.R;
import com.norberen.wlgclient.base.BaseActivity;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.event.ClearCartEvent;
import com.norberen.wlgclient.event.RefreshEvent;
import com.norberen.wlgclient.h5.JsInterface;
import com.norberen.wlgclient.presenter.ReceiptPresenter;
import com.norberen.wlgclient.presenter2.FranchiseePresenterImpl;
import com.norberen.wlgclient.ui.view.ActionResultView;
import com.norberen.wlgclient.utils.PrefsUtils;
import com.norberen.wlgclient.utils.RxBus;
import com.norberen.wlgclient.utils.ToastUtils;

/**
 * 网页：extra Title 为标题，url 为网页地址，或 Html 为网页内容；页面的 JavaScript 以 "android" 调用 JsInterface
 */
public class WebViewActivity extends BaseActivity implements ActionResultView {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.wv_web_view)
    WebView mWebView;
    /**
     * Both subscriptions are kept only so that onDestroy can unsubscribe them.
     */
    private Subscription refreshSubscription;
    private Subscription joinSubscription;
    /**
     * Declared as ReceiptPresenter but built as FranchiseePresenterImpl; only addFranchisee and
     * unsubscribe are called on it.
     */
    private ReceiptPresenter franchiseePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A missing Title extra gives a null, which the TextView shows as empty.
        mToolbarTitle.setText(getIntent().getStringExtra("Title"));
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Page scripts can reach this bridge object only because JavaScript was enabled on the
        // line before.
        mWebView.addJavascriptInterface(new JsInterface(), "android");
        // A plain WebViewClient keeps links opening inside this WebView instead of in an outside
        // browser.
        mWebView.setWebViewClient(new WebViewClient());
        // The page's toHome: back to the home tab. JavaScript calls come on another thread.
        refreshSubscription = RxBus.getInstance().toObservable(RefreshEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RefreshEvent>() {
                    @Override
                    public void call(RefreshEvent event) {
                        toHome();
                    }
                });
        // The franchise page's join: become a franchisee (addFranchisee), then its screen opens.
        franchiseePresenter = new FranchiseePresenterImpl(this, this);
        joinSubscription = RxBus.getInstance().toObservable(ClearCartEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ClearCartEvent>() {
                    @Override
                    public void call(ClearCartEvent event) {
                        franchiseePresenter.addFranchisee();
                    }
                });
        // Html wins over url when both are given; with a null base URL, relative links in that
        // HTML have no page address to resolve against.
        String html = getIntent().getStringExtra("Html");
        if (html != null) {
            mWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        } else {
            mWebView.loadUrl(getIntent().getStringExtra("url"));
        }
    }

    private void toHome() {
        // MainActivity brought back to the front shows its home tab (onNewIntent).
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP closes the screens above an existing MainActivity, and SINGLE_TOP hands that
        // instance this intent instead of creating a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // All three were set in onCreate; unsubscribing stops later bus events from reaching a
        // finished screen.
        refreshSubscription.unsubscribe();
        joinSubscription.unsubscribe();
        franchiseePresenter.unsubscribe();
    }

    @Override
    public void onActionResult(HttpResult result) {
        // Unlike the other branches, a null message on success gets no fallback text before the
        // franchisee screen opens.
        if (result.code == 1) {
            ToastUtils.showToast(this, result.msg);
            startActivity(new Intent(this, AddFranchiseeActivity.class));
        } else if (result.code == -2) {
            ToastUtils.showToast(this, result.msg == null ? "请重新登录" : result.msg);
            PrefsUtils.setLoggedIn(this, false);
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            ToastUtils.showToast(this, result.msg == null ? "请求出错，请重试" : result.msg);
        }
    }
}
