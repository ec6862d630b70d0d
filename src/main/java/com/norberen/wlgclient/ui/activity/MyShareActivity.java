/*
 * Shows the user's share records in a paged list, with pull-to-refresh, a bottom load-more footer,
 * and loading, empty and error states. onCreate binds the views, wires the listeners, creates a
 * MySharePresenter and starts the first load. The presenter answers through onMyShareLoaded for a
 * fresh first page, through onMyShareAppended for later pages, and through showError on failure. A
 * refresh replaces the contents of shareList in place, while load-more appends to it. A response
 * code of -2 clears the login flag and opens LoginActivity, and its result decides between
 * reloading and going to MainActivity.
 */
package com.norberen.wlgclient.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgclient.R;
import com.norberen.wlgclient.base.BaseActivity;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.bean.MyShare;
import com.norberen.wlgclient.presenter.FavoritePresenter;
import com.norberen.wlgclient.presenter2.MySharePresenter;
import com.norberen.wlgclient.ui.adapter.MyShareAdapter;
import com.norberen.wlgclient.ui.view.MyShareView;
import com.norberen.wlgclient.ui.widget.BottomRefreshListView;
import com.norberen.wlgclient.utils.PrefsUtils;
import com.norberen.wlgclient.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的晒单：已晒出的和待晒单的中奖记录
 */
public class MyShareActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, MyShareView, BottomRefreshListView.OnLoadMoreListener {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.lv_my_share)
    BottomRefreshListView mLvMyShare;
    @BindView(R.id.msv_my_share)
    MultiStateView mMsvMyShare;
    @BindView(R.id.sr_my_share)
    SwipeRefreshLayout mSrMyShare;
    /**
     * Set once in onCreate. The view callbacks come from this object, and onDestroy calls
     * unsubscribe on it.
     */
    private FavoritePresenter presenter;
    /**
     * Created on the first non-empty page and kept as the same instance afterwards, because the
     * adapter wraps it; refreshes clear and refill it rather than replace it.
     */
    private List<MyShare.ResultBean> shareList;
    private MyShareAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_share);
        ButterKnife.bind(this);
        initListeners();
        // The presenter has to exist before loadData, because loadData calls onRefresh, which
        // calls the presenter.
        presenter = new MySharePresenter(this, this);
        loadData();
    }

    private void initListeners() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mToolbarTitle.setText(R.string.my_share_title);
        mSrMyShare.setColorSchemeResources(R.color.color_main);
        mSrMyShare.setOnRefreshListener(this);
        // The reload button sits inside MultiStateView's error-state view, so it is found through
        // that view rather than through a bound field.
        mMsvMyShare.getView(MultiStateView.VIEW_STATE_ERROR)
                .findViewById(R.id.btn_error_reload)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                });
        mLvMyShare.setOnTopListener(new BottomRefreshListView.OnTopListener() {
            @Override
            public void onTopChanged(boolean isTop) {
                // Swipe-to-refresh is enabled only while the list reports it is at its top, so a
                // downward swipe in mid-list does not start a refresh.
                mSrMyShare.setEnabled(isTop);
            }
        });
        mLvMyShare.setOnLoadMoreListener(this);
    }

    private void loadData() {
        // The full-screen loading indicator is used for the first load and for retries; onRestart
        // shows the swipe spinner instead.
        showLoading();
        onRefresh();
    }

    /**
     * 晒单后返回时刷新列表
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Skipped while the login flag is false; both load callbacks clear that flag on code -2.
        if (PrefsUtils.isLoggedIn(this)) {
            mSrMyShare.setRefreshing(true);
            onRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unsubscribe();
    }

    @Override
    public void onRefresh() {
        presenter.refreshShares();
    }

    @Override
    public void onLoadMore() {
        presenter.loadMoreShares();
    }

    @Override
    public void showError(String errorMsg) {
        super.showError(errorMsg);
        hideLoading();
        mSrMyShare.setRefreshing(false);
        mMsvMyShare.setViewState(MultiStateView.VIEW_STATE_ERROR);
        mLvMyShare.onLoadComplete();
    }

    @Override
    public void onMyShareLoaded(HttpResult<MyShare> result) {
        mSrMyShare.setRefreshing(false);
        hideLoading();
        // Code 1 takes the success path and -2 takes the re-login path; any other code shows the
        // error state with the server message.
        if (result.code == 1) {
            // setAllLoaded receives true when isHasNext is false, that is, when this page is the
            // last one.
            mLvMyShare.setAllLoaded(!result.data.isHasNext);
            List<MyShare.ResultBean> list = result.data.result;
            // A null or empty first page only switches to the empty state and leaves shareList and
            // the adapter as they were.
            if (list == null || list.size() == 0) {
                mMsvMyShare.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            } else {
                mMsvMyShare.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                if (shareList == null) {
                    shareList = new ArrayList<MyShare.ResultBean>();
                }
                shareList.clear();
                shareList.addAll(list);
                // The adapter is built once around shareList; later refreshes only notify it.
                if (adapter == null) {
                    adapter = new MyShareAdapter(this, R.layout.item_user_order, shareList);
                    mLvMyShare.setAdapter(adapter);
                }
                adapter.notifyDataSetChanged();
            }
        } else if (result.code == -2) {
            ToastUtils.showToast(this, result.msg);
            PrefsUtils.setLoggedIn(this, false);
            // onActivityResult does not check request code 1 and acts on resultCode alone.
            startActivityForResult(new Intent(this, LoginActivity.class), 1);
        } else {
            mMsvMyShare.setViewState(MultiStateView.VIEW_STATE_ERROR);
            ToastUtils.showToast(this, result.msg);
        }
    }

    /**
     * Receives the next page from loadMoreShares and appends it.
     */
    @Override
    public void onMyShareAppended(HttpResult<MyShare> result) {
        // The footer's loading state ends before the code is examined, so it is cleared on every
        // outcome.
        mLvMyShare.onLoadComplete();
        if (result.code == 1) {
            mLvMyShare.setAllLoaded(!result.data.isHasNext);
            // A null page adds no rows, but the adapter is still notified.
            if (result.data.result != null)
                shareList.addAll(result.data.result);
            adapter.notifyDataSetChanged();
        } else if (result.code == -2) {
            ToastUtils.showToast(this, result.msg);
            PrefsUtils.setLoggedIn(this, false);
            startActivityForResult(new Intent(this, LoginActivity.class), 1);
        } else {
            ToastUtils.showToast(this, result.msg);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful login reloads the list. A cancelled login opens MainActivity.
        if (resultCode == RESULT_OK) {
            loadData();
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
    }
}
