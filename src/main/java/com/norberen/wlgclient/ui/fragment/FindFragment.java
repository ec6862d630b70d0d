/*
 * Shows the system notices in a ListView with swipe-to-refresh, inside a MultiStateView that
 * switches among loading, content, empty and error. createView binds the views, and initData
 * builds the presenter and adapter, then asks for the cached and then the network notices. The
 * presenter reports back through onNoticeListLoaded or showError. Both write into the one notices
 * list the adapter was built with, and both stop the swipe spinner. onDestroy ends the presenter's
 * work and releases the bound views.
 */
package com.norberen.wlgclient.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgclient.R;
import com.norberen.wlgclient.base.BaseFragment;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.bean.NoticeBean;
import com.norberen.wlgclient.presenter.HistoryPresenter;
import com.norberen.wlgclient.presenter2.NoticePresenter;
import com.norberen.wlgclient.ui.adapter.SystemNoticeAdapter;
import com.norberen.wlgclient.ui.view.NoticeListView;
import com.norberen.wlgclient.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现界面: the system notices. The cached list shows first, then the fresh one replaces it.
 */
public class FindFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, NoticeListView {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.sr_find)
    SwipeRefreshLayout mSrFind;
    @BindView(R.id.msv_find)
    MultiStateView mMsvFind;
    @BindView(R.id.lv_find)
    ListView mLvFind;
    private Unbinder unbinder;
    private HistoryPresenter presenter;
    private List<NoticeBean> notices;
    private SystemNoticeAdapter adapter;

    @Override
    protected View createView() {
        View view = View.inflate(getContext(), R.layout.fragment_find, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {
        presenter = new NoticePresenter(getContext(), this);
        mToolbarTitle.setText(R.string.find_notice_title);
        notices = new ArrayList<>();
        adapter = new SystemNoticeAdapter(getContext(), R.layout.item_system_notice, notices);
        mLvFind.setAdapter(adapter);
        presenter.loadCachedNotices();
        presenter.loadNotices();
    }

    @Override
    protected void initListener() {
        mSrFind.setColorSchemeResources(R.color.color_main);
        mSrFind.setOnRefreshListener(this);
        // The reload button lives inside the error layout of the MultiStateView, so it is found
        // through getView rather than through the fragment's root view.
        mMsvFind.getView(MultiStateView.VIEW_STATE_ERROR)
                .findViewById(R.id.btn_error_reload)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the button sets the loading state; a swipe refresh keeps the
                        // current view while the layout shows its own spinner.
                        mMsvFind.setViewState(MultiStateView.VIEW_STATE_LOADING);
                        onRefresh();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null)
            presenter.unsubscribe();
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        presenter.loadNotices();
    }

    @Override
    public void showError(String errorMsg) {
        super.showError(errorMsg);
        mSrFind.setRefreshing(false);
        // Cached notices stay on screen; the error view shows only when there are none.
        if (notices.size() == 0) {
            mMsvFind.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    @Override
    public void onNoticeListLoaded(HttpResult<List<NoticeBean>> result) {
        mSrFind.setRefreshing(false);
        if (result.code == 1) {
            // Code 1 refills the same list object handed to the adapter in initData: first clear,
            // then add, then notify. Null data counts as an empty list and ends in the empty view;
            // data with three notices gives size 3 and the content view.
            notices.clear();
            if (result.data != null) {
                notices.addAll(result.data);
            }
            adapter.notifyDataSetChanged();
            mMsvFind.setViewState(notices.size() == 0 ? MultiStateView.VIEW_STATE_EMPTY : MultiStateView.VIEW_STATE_CONTENT);
        } else {
            // Any code other than 1 shows the error view even when cached notices are on screen,
            // unlike showError.
            mMsvFind.setViewState(MultiStateView.VIEW_STATE_ERROR);
            ToastUtils.showToast(getContext(), result.msg);
        }
    }
}
