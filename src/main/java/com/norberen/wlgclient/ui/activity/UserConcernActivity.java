/*
 * Lists the goods the user follows, page by page, with pull-to-refresh and load-more. loadData
 * shows the overlay and calls onRefresh for the first page, and onConcernLoaded replaces the rows.
 * Pages requested by onLoadMore arrive through onConcernAppended, which appends them to the same
 * list the adapter reads. A result code of -2 on either path sends the user to log in: goToLogin
 * clears the logged-in flag and opens LoginActivity. onActivityResult then reloads on success or
 * opens MainActivity otherwise.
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
import com.norberen.wlgclient.bean.UserConcern;
import com.norberen.wlgclient.presenter.WalletPresenter;
import com.norberen.wlgclient.presenter2.UserConcernPresenter;
import com.norberen.wlgclient.ui.adapter.UserConcernAdapter;
import com.norberen.wlgclient.ui.view.UserConcernView;
import com.norberen.wlgclient.ui.widget.BottomRefreshListView;
import com.norberen.wlgclient.utils.PrefsUtils;
import com.norberen.wlgclient.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注: the followed goods, paged. Started from the user tab; a row opens the goods.
 */
public class UserConcernActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, UserConcernView, BottomRefreshListView.OnLoadMoreListener {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.lv_user_concern)
    BottomRefreshListView mLvUserConcern;
    @BindView(R.id.msv_user_concern)
    MultiStateView mMsvUserConcern;
    @BindView(R.id.sr_user_concern)
    SwipeRefreshLayout mSrUserConcern;
    private WalletPresenter presenter;
    /**
     * Shared with the adapter; it is refilled in place on refresh and extended by load-more.
     */
    private List<UserConcern.ResultBean> concernList;
    private UserConcernAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_concern);
        ButterKnife.bind(this);
        initListeners();
        presenter = new UserConcernPresenter(this, this);
        // The presenter is assigned before the first loadData so that onRefresh can reach it.
        loadData();
    }

    private void initListeners() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mToolbarTitle.setText(R.string.user_concern);
        mSrUserConcern.setColorSchemeResources(R.color.color_main);
        mSrUserConcern.setOnRefreshListener(this);
        mMsvUserConcern.getView(MultiStateView.VIEW_STATE_ERROR)
                .findViewById(R.id.btn_error_reload)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A retry goes through loadData, so the overlay shows again.
                        loadData();
                    }
                });
        mLvUserConcern.setOnTopListener(new BottomRefreshListView.OnTopListener() {
            @Override
            public void onTopChanged(boolean isTop) {
                // The swipe refresh is allowed only while the list sits at its top.
                mSrUserConcern.setEnabled(isTop);
            }
        });
        mLvUserConcern.setOnLoadMoreListener(this);
    }

    private void loadData() {
        showLoading();
        onRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unsubscribe();
    }

    @Override
    public void onRefresh() {
        presenter.refreshConcerns();
    }

    @Override
    public void onLoadMore() {
        presenter.loadMoreConcerns();
    }

    @Override
    public void showError(String errorMsg) {
        super.showError(errorMsg);
        hideLoading();
        mSrUserConcern.setRefreshing(false);
        mMsvUserConcern.setViewState(MultiStateView.VIEW_STATE_ERROR);
        mLvUserConcern.onLoadComplete();
    }

    @Override
    public void onConcernLoaded(HttpResult<UserConcern> result) {
        // Both spinners stop before the code is inspected, so every branch leaves them off.
        mSrUserConcern.setRefreshing(false);
        hideLoading();
        if (result.code == 1) {
            // An isHasNext of false tells the list that all pages are loaded.
            mLvUserConcern.setAllLoaded(!result.data.isHasNext);
            List<UserConcern.ResultBean> list = result.data.result;
            // An empty first page shows the empty state without clearing concernList.
            if (list == null || list.size() == 0) {
                mMsvUserConcern.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            } else {
                mMsvUserConcern.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                if (concernList == null) {
                    concernList = new ArrayList<UserConcern.ResultBean>();
                }
                // Clearing and refilling keeps the same list instance the adapter was built with.
                concernList.clear();
                concernList.addAll(list);
                if (adapter == null) {
                    adapter = new UserConcernAdapter(this, R.layout.item_user_concern, concernList);
                    mLvUserConcern.setAdapter(adapter);
                }
                adapter.notifyDataSetChanged();
            }
        } else if (result.code == -2) {
            // Code -2 leaves the error state behind the login screen. A successful login reloads
            // the list through onActivityResult.
            mMsvUserConcern.setViewState(MultiStateView.VIEW_STATE_ERROR);
            goToLogin(result);
        } else {
            mMsvUserConcern.setViewState(MultiStateView.VIEW_STATE_ERROR);
            ToastUtils.showToast(this, result.msg);
        }
    }

    /**
     * Receives the next page from loadMoreConcerns and appends it.
     */
    @Override
    public void onConcernAppended(HttpResult<UserConcern> result) {
        // The footer stops loading before the code is checked, so a failed page does not leave it
        // spinning.
        mLvUserConcern.onLoadComplete();
        if (result.code == 1) {
            mLvUserConcern.setAllLoaded(!result.data.isHasNext);
            if (result.data.result != null)
                concernList.addAll(result.data.result);
            // The adapter is notified even when the page was null, which only redraws the same
            // rows.
            adapter.notifyDataSetChanged();
        } else if (result.code == -2) {
            goToLogin(result);
        } else {
            ToastUtils.showToast(this, result.msg);
        }
    }

    private void goToLogin(HttpResult httpResult) {
        // A missing server message falls back to the login_out_date string.
        ToastUtils.showToast(this, httpResult.msg == null ? getString(R.string.login_out_date) : httpResult.msg);
        // The stored login flag is cleared before LoginActivity opens.
        PrefsUtils.setLoggedIn(this, false);
        // onActivityResult does not check this request code; it reacts to the result code alone.
        startActivityForResult(new Intent(this, LoginActivity.class), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful login reloads the list. A cancelled login opens MainActivity.
        if (resultCode == RESULT_OK) {
            loadData();
        } else {
            // No finish call follows, so this activity stays beneath MainActivity on the back
            // stack.
            startActivity(new Intent(this, MainActivity.class));
        }
    }
}
