/*
 * Lists shared orders page by page, with pull-to-refresh and load-more. onCreate shows a loading
 * overlay and calls onRefresh, which asks the presenter for the first page. onGoodsShareLoaded
 * replaces the list contents and chooses between the empty, content and error states. onLoadMore
 * fetches further pages, which arrive through onGoodsShareAppended. The list's top listener lets
 * the swipe refresh start only when the list is scrolled to its top, and showError resets every
 * loading indicator at once.
 */
package com.norberen.wlgclient.ui.activity;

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
import com.norberen.wlgclient.bean.GoodsShareBean;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.presenter.CouponPresenter;
import com.norberen.wlgclient.presenter2.GoodsSharePresenter;
import com.norberen.wlgclient.ui.adapter.GoodsShareAdapter;
import com.norberen.wlgclient.ui.view.GoodsShareView;
import com.norberen.wlgclient.ui.widget.BottomRefreshListView;
import com.norberen.wlgclient.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 晒单分享：所有用户的晒单，下拉刷新、上拉加载
 */
public class ShareListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, GoodsShareView, BottomRefreshListView.OnLoadMoreListener {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.lv_share_list)
    BottomRefreshListView mLvShareList;
    @BindView(R.id.msv_share_list)
    MultiStateView mMsvShareList;
    @BindView(R.id.sr_share_list)
    SwipeRefreshLayout mSrShareList;
    private CouponPresenter presenter;
    /**
     * Backing list shared with the adapter. It is created on the first non-empty page and then
     * refilled in place, so the adapter keeps the same reference.
     */
    private List<GoodsShareBean.ResultBean> shareList;
    private GoodsShareAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_list);
        ButterKnife.bind(this);
        initListeners();
        presenter = new GoodsSharePresenter(this, this);
        // The overlay covers the first load; later pulls show only the swipe spinner.
        showLoading();
        onRefresh();
    }

    private void initListeners() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mToolbarTitle.setText(R.string.share_list_title);
        mSrShareList.setColorSchemeResources(R.color.color_main);
        mSrShareList.setOnRefreshListener(this);
        mMsvShareList.getView(MultiStateView.VIEW_STATE_ERROR)
                .findViewById(R.id.btn_error_reload)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A retry repeats the onCreate sequence of overlay plus first-page
                        // request.
                        showLoading();
                        onRefresh();
                    }
                });
        mLvShareList.setOnTopListener(new BottomRefreshListView.OnTopListener() {
            @Override
            public void onTopChanged(boolean isTop) {
                // Allowing the swipe only at the top keeps a downward scroll inside the list from
                // being taken as a refresh gesture.
                mSrShareList.setEnabled(isTop);
            }
        });
        mLvShareList.setOnLoadMoreListener(this);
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
        // Every indicator is reset because the error may follow the first load, a pull refresh or
        // a load-more.
        hideLoading();
        mSrShareList.setRefreshing(false);
        mMsvShareList.setViewState(MultiStateView.VIEW_STATE_ERROR);
        mLvShareList.onLoadComplete();
    }

    @Override
    public void onGoodsShareLoaded(HttpResult<GoodsShareBean> result) {
        // Both spinners stop before the code is checked, so no branch leaves them running.
        mSrShareList.setRefreshing(false);
        hideLoading();
        if (result.code == 1) {
            // The list is told whether more pages exist; an isHasNext of false marks everything as
            // loaded.
            mLvShareList.setAllLoaded(!result.data.isHasNext);
            List<GoodsShareBean.ResultBean> list = result.data.result;
            // An empty or null first page shows the empty state and does not clear shareList.
            if (list == null || list.size() == 0) {
                mMsvShareList.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            } else {
                mMsvShareList.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                if (shareList == null) {
                    shareList = new ArrayList<GoodsShareBean.ResultBean>();
                }
                // Clearing and refilling keeps the list object the adapter was built with, so
                // notifyDataSetChanged sees the new rows.
                shareList.clear();
                shareList.addAll(list);
                // The adapter is created once, on the first non-empty page, and reused for later
                // refreshes.
                if (adapter == null) {
                    adapter = new GoodsShareAdapter(this, R.layout.item_goods_detail_share, shareList);
                    mLvShareList.setAdapter(adapter);
                }
                adapter.notifyDataSetChanged();
            }
        } else {
            mMsvShareList.setViewState(MultiStateView.VIEW_STATE_ERROR);
            ToastUtils.showToast(this, result.msg);
        }
    }

    /**
     * Receives the next page from loadMoreShares and appends it.
     */
    @Override
    public void onGoodsShareAppended(HttpResult<GoodsShareBean> result) {
        // The footer's loading state ends whatever the result code is.
        mLvShareList.onLoadComplete();
        if (result.code == 1) {
            mLvShareList.setAllLoaded(!result.data.isHasNext);
            // A null page adds nothing, but it still updates the all-loaded flag above.
            if (result.data.result != null)
                adapter.appendItems(result.data.result);
        } else {
            ToastUtils.showToast(this, result.msg);
        }
    }
}
