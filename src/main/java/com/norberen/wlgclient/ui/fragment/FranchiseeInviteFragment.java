/*
 * Shows the user's invite code and a paged list of invited friends. Pull-to-refresh loads the
 * first page and a bottom load-more loads the next ones. loadData puts the MultiStateView into
 * loading and refreshes. The presenter answers a refresh with onInviteLoaded, which replaces the
 * list, and a load-more with onInviteAppended, which adds to it. A -2 code from either answer
 * sends the user to login, and a RESULT_OK back from that screen reloads everything. The views are
 * found by id in createView, so initData and initListener must run after it.
 */
package com.norberen.wlgclient.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgclient.R;
import com.norberen.wlgclient.bean.FranchiseeInvite;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.bean.InviteInfo;
import com.norberen.wlgclient.presenter.RefundPresenter;
import com.norberen.wlgclient.presenter2.FranchiseeInvitePresenterImpl;
import com.norberen.wlgclient.ui.activity.LoginActivity;
import com.norberen.wlgclient.ui.adapter.FranchiseeInviteLvAdapter;
import com.norberen.wlgclient.ui.view.FranchiseeInviteView;
import com.norberen.wlgclient.ui.widget.BottomRefreshListView;
import com.norberen.wlgclient.utils.PrefsUtils;
import com.norberen.wlgclient.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 加盟邀请：我的邀请码和我邀请的好友
 */
public class FranchiseeInviteFragment extends PagerFragment implements FranchiseeInviteView,
        SwipeRefreshLayout.OnRefreshListener, BottomRefreshListView.OnLoadMoreListener {

    /**
     * These are found with findViewById in createView rather than bound by annotation, so they
     * stay null until then.
     */
    TextView mTvFranchiseeInviteCode;
    BottomRefreshListView mLvFranchiseeInvite;
    MultiStateView mMsvFranchiseeInvite;
    SwipeRefreshLayout mSrFranchiseeInvite;

    private RefundPresenter presenter;
    /**
     * This list is cleared and refilled in place, and the adapter is built over this same list in
     * initData.
     */
    private List<InviteInfo> inviteInfos = new ArrayList<>();
    private FranchiseeInviteLvAdapter adapter;

    @Override
    protected View createView() {
        View view = View.inflate(getContext(), R.layout.fragment_franchisee_invite, null);
        mTvFranchiseeInviteCode = view.findViewById(R.id.tv_franchisee_invite_code);
        mLvFranchiseeInvite = view.findViewById(R.id.lv_franchisee_invite);
        mMsvFranchiseeInvite = view.findViewById(R.id.msv_franchisee_invite);
        mSrFranchiseeInvite = view.findViewById(R.id.sr_franchisee_invite);
        return view;
    }

    @Override
    protected void initData() {
        presenter = new FranchiseeInvitePresenterImpl(getContext(), this);
        adapter = new FranchiseeInviteLvAdapter(inviteInfos, getContext());
        mLvFranchiseeInvite.setAdapter(adapter);
        loadData();
    }

    @Override
    protected void initListener() {
        mSrFranchiseeInvite.setColorSchemeResources(R.color.color_main);
        mSrFranchiseeInvite.setOnRefreshListener(this);
        mMsvFranchiseeInvite.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.btn_error_reload)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                });
        // Pull-to-refresh is enabled only while the list is scrolled to its top, so a downward
        // drag in the middle of the list scrolls it instead of refreshing.
        mLvFranchiseeInvite.setOnTopListener(new BottomRefreshListView.OnTopListener() {
            @Override
            public void onTopChanged(boolean isTop) {
                mSrFranchiseeInvite.setEnabled(isTop);
            }
        });
        mLvFranchiseeInvite.setOnLoadMoreListener(this);
    }

    private void loadData() {
        mMsvFranchiseeInvite.setViewState(MultiStateView.VIEW_STATE_LOADING);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        presenter.refreshInvites();
    }

    @Override
    public void onLoadMore() {
        presenter.loadMoreInvites();
    }

    @Override
    public void onInviteLoaded(HttpResult<FranchiseeInvite> result) {
        mSrFranchiseeInvite.setRefreshing(false);
        if (result.code == 1) {
            mMsvFranchiseeInvite.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            mTvFranchiseeInviteCode.setText("我的邀请码：" + result.data.inviteCode);
            inviteInfos.clear();
            FranchiseeInvite.InviteList list = result.data.result;
            if (list != null && list.result != null)
                inviteInfos.addAll(list.result);
            // There are no further pages when the page is missing or isHasNext is false. For
            // example, isHasNext true gives setAllLoaded(false), and load-more stays active.
            // result.data is read without a null check, so a code 1 answer has to carry data.
            mLvFranchiseeInvite.setAllLoaded(list == null || !list.isHasNext);
            if (inviteInfos.size() == 0) {
                // A row of another type than 0 draws the adapter's "还未邀请好友!" row.
                InviteInfo empty = new InviteInfo();
                empty.type = -1;
                inviteInfos.add(empty);
            }
            adapter.notifyDataSetChanged();
        } else if (result.code == -2) {
            goToLogin(result);
        } else {
            mMsvFranchiseeInvite.setViewState(MultiStateView.VIEW_STATE_ERROR);
            ToastUtils.showToast(getContext(), result.msg == null ? "请求出错，请重试" : result.msg);
        }
    }

    /**
     * The next page of invitations.
     */
    @Override
    public void onInviteAppended(HttpResult<FranchiseeInvite> result) {
        // This is called first so the footer leaves its loading state whatever the outcome. A
        // failure here only shows a toast and keeps the rows already shown and the content view.
        mLvFranchiseeInvite.onLoadComplete();
        if (result.code == 1) {
            FranchiseeInvite.InviteList list = result.data.result;
            mLvFranchiseeInvite.setAllLoaded(list == null || !list.isHasNext);
            if (list != null && list.result != null)
                inviteInfos.addAll(list.result);
            adapter.notifyDataSetChanged();
        } else if (result.code == -2) {
            goToLogin(result);
        } else {
            ToastUtils.showToast(getContext(), result.msg == null ? "请求出错，请重试" : result.msg);
        }
    }

    /**
     * Marks the user logged out before opening login with request code 1. onActivityResult does
     * not check the request code and reloads on any RESULT_OK.
     */
    private void goToLogin(HttpResult result) {
        ToastUtils.showToast(getContext(), result.msg == null ? "请重新登录" : result.msg);
        PrefsUtils.setLoggedIn(getContext(), false);
        startActivityForResult(new Intent(getContext(), LoginActivity.class), 1);
    }

    @Override
    public void showError(String error) {
        super.showError(error);
        mSrFranchiseeInvite.setRefreshing(false);
        mLvFranchiseeInvite.onLoadComplete();
        mMsvFranchiseeInvite.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && presenter != null) {
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null)
            presenter.unsubscribe();
    }
}
