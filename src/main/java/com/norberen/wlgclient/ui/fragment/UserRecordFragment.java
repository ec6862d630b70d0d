/*
 * Shows one page-by-page list of the signed-in user's records, filtered by the state passed to
 * newInstance. createView binds the views, initData builds the presenter and adapter over
 * recordList and starts the first load, and initListener wires pull-to-refresh, the error view's
 * reload button and the list's top and bottom events. The presenter answers a refresh with
 * onUserRecordLoaded, which replaces the list, a next page with onUserRecordAppended, which
 * appends it, and a failure with showError. A result code of -2 sends the user to LoginActivity,
 * whose result either reloads the list or opens MainActivity. onDestroy unsubscribes the presenter
 * and clears the bindings.
 */
package com.norberen.wlgclient.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgclient.R;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.bean.UserRecordBean;
import com.norberen.wlgclient.presenter.CommentPresenter;
import com.norberen.wlgclient.presenter2.UserRecordPresenter;
import com.norberen.wlgclient.ui.activity.LoginActivity;
import com.norberen.wlgclient.ui.activity.MainActivity;
import com.norberen.wlgclient.ui.adapter.UserRecordAdapter;
import com.norberen.wlgclient.ui.view.UserRecordView;
import com.norberen.wlgclient.ui.widget.BottomRefreshListView;
import com.norberen.wlgclient.utils.PrefsUtils;
import com.norberen.wlgclient.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of UserRecordActivity: my records of one state, paged. The state is 0 for all records,
 * 1 in progress, 2 about to be announced, 3 announced.
 */
public class UserRecordFragment extends PagerFragment implements SwipeRefreshLayout.OnRefreshListener, UserRecordView, BottomRefreshListView.OnLoadMoreListener {

    @BindView(R.id.sr_user_record)
    SwipeRefreshLayout mSrUserRecord;
    @BindView(R.id.msv_user_record)
    MultiStateView mMsvUserRecord;
    @BindView(R.id.lv_user_record)
    BottomRefreshListView mLvUserRecord;
    private Unbinder unbinder;
    private CommentPresenter presenter;
    private int state;
    private List<UserRecordBean.ResultBean> recordList;
    private UserRecordAdapter adapter;

    /**
     * The state travels in the arguments under "STATE", so initData can read it back.
     */
    public static UserRecordFragment newInstance(int state) {
        UserRecordFragment fragment = new UserRecordFragment();
        Bundle args = new Bundle();
        args.putInt("STATE", state);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView() {
        View view = View.inflate(getContext(), R.layout.fragment_user_record, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {
        // Without arguments the state is 0, all records.
        state = getArguments() == null ? 0 : getArguments().getInt("STATE");
        presenter = new UserRecordPresenter(getContext(), this);
        recordList = new ArrayList<>();
        adapter = new UserRecordAdapter(getContext(), R.layout.item_user_record, recordList);
        mLvUserRecord.setAdapter(adapter);
        // The first load runs as soon as the data is set up and needs the presenter created above.
        onRefresh();
    }

    @Override
    protected void initListener() {
        mSrUserRecord.setColorSchemeResources(R.color.color_main);
        mSrUserRecord.setOnRefreshListener(this);
        // The reload button sits inside the MultiStateView's error layout, so it is looked up
        // there rather than in this fragment's layout.
        mMsvUserRecord.getView(MultiStateView.VIEW_STATE_ERROR)
                .findViewById(R.id.btn_error_reload)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMsvUserRecord.setViewState(MultiStateView.VIEW_STATE_LOADING);
                        onRefresh();
                    }
                });
        mLvUserRecord.setOnTopListener(new BottomRefreshListView.OnTopListener() {
            @Override
            public void onTopChanged(boolean isTop) {
                // Pull-to-refresh is only allowed while the list is at its top, so a downward drag
                // in the middle of the list scrolls it instead.
                mSrUserRecord.setEnabled(isTop);
            }
        });
        mLvUserRecord.setOnLoadMoreListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both may still be null if the fragment is destroyed before initData or createView ran.
        if (presenter != null)
            presenter.unsubscribe();
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        // The token is read again on each refresh, so a login made after goToLogin is used by the
        // next load.
        presenter.refreshRecords(PrefsUtils.getUserToken(getContext()), state);
    }

    @Override
    public void onLoadMore() {
        presenter.loadMoreRecords();
    }

    @Override
    public void showError(String errorMsg) {
        super.showError(errorMsg);
        // The failed call may have been a refresh or a next page, so both the pull spinner and the
        // list footer are stopped.
        mSrUserRecord.setRefreshing(false);
        mMsvUserRecord.setViewState(MultiStateView.VIEW_STATE_ERROR);
        mLvUserRecord.onLoadComplete();
    }

    @Override
    public void onUserRecordLoaded(HttpResult<UserRecordBean> result) {
        mSrUserRecord.setRefreshing(false);
        if (result.code == 1) {
            // When the server reports no next page, the list stops asking for more at its bottom.
            mLvUserRecord.setAllLoaded(!result.data.isHasNext);
            // A refresh replaces everything shown before; a null result list leaves the list empty
            // and shows the empty state.
            recordList.clear();
            if (result.data.result != null) {
                recordList.addAll(result.data.result);
            }
            adapter.notifyDataSetChanged();
            mMsvUserRecord.setViewState(recordList.size() == 0 ? MultiStateView.VIEW_STATE_EMPTY : MultiStateView.VIEW_STATE_CONTENT);
        } else if (result.code == -2) {
            mMsvUserRecord.setViewState(MultiStateView.VIEW_STATE_ERROR);
            goToLogin(result);
        } else {
            mMsvUserRecord.setViewState(MultiStateView.VIEW_STATE_ERROR);
            ToastUtils.showToast(getContext(), result.msg);
        }
    }

    /**
     * Receives the next page from loadMoreRecords and appends it.
     */
    @Override
    public void onUserRecordAppended(HttpResult<UserRecordBean> result) {
        // Runs before the code check, so the list can ask for the next page again whether this one
        // succeeded or not.
        mLvUserRecord.onLoadComplete();
        if (result.code == 1) {
            mLvUserRecord.setAllLoaded(!result.data.isHasNext);
            if (result.data.result != null)
                adapter.appendData(result.data.result);
        } else if (result.code == -2) {
            goToLogin(result);
        } else {
            ToastUtils.showToast(getContext(), result.msg);
        }
    }

    private void goToLogin(HttpResult httpResult) {
        // Falls back to the app's login-expired text when the server gives no message.
        ToastUtils.showToast(getContext(), httpResult.msg == null ? getString(R.string.login_out_date) : httpResult.msg);
        PrefsUtils.setLoggedIn(getContext(), false);
        // Any result that is not RESULT_OK is handled in onActivityResult as a cancelled login.
        startActivityForResult(new Intent(getContext(), LoginActivity.class), 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful login reloads the page. A cancelled login opens MainActivity.
        if (resultCode == Activity.RESULT_OK) {
            mMsvUserRecord.setViewState(MultiStateView.VIEW_STATE_LOADING);
            onRefresh();
        } else {
            startActivity(new Intent(getContext(), MainActivity.class));
        }
    }
}
