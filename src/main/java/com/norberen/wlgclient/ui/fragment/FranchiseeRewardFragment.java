/*
 * Shows the recommendation account as a three-column grid of six figures with a reward
 * coefficient, and below it a paged reward list. A refresh sends two requests, one for the account
 * and one for the first reward page, and their answers arrive separately. onRecommendAccountLoaded
 * drives the outer MultiStateView and the swipe spinner, and onRecommendRewardLoaded drives the
 * inner one around the list. Load-more appends reward pages through onRecommendRewardAppended. A
 * -2 code opens login, and a RESULT_OK back from it reloads both parts.
 */
package com.norberen.wlgclient.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgclient.R;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.bean.RecommendAccount;
import com.norberen.wlgclient.bean.RecommendAccountItem;
import com.norberen.wlgclient.bean.RecommendReward;
import com.norberen.wlgclient.presenter.TicketPresenter;
import com.norberen.wlgclient.presenter2.RecommendPresenterImpl;
import com.norberen.wlgclient.ui.activity.LoginActivity;
import com.norberen.wlgclient.ui.adapter.RecommendAccountAdapter;
import com.norberen.wlgclient.ui.adapter.RecommendRewardAdapter;
import com.norberen.wlgclient.ui.view.RecommendView;
import com.norberen.wlgclient.ui.widget.BottomRefreshListView;
import com.norberen.wlgclient.utils.PrefsUtils;
import com.norberen.wlgclient.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 加盟奖励：我的推荐账户和奖励明细
 */
public class FranchiseeRewardFragment extends PagerFragment implements RecommendView,
        SwipeRefreshLayout.OnRefreshListener, BottomRefreshListView.OnLoadMoreListener {

    @BindView(R.id.rv_franchisee_reward)
    RecyclerView mRvFranchiseeReward;
    @BindView(R.id.lv_franchisee_reward)
    BottomRefreshListView mLvFranchiseeReward;
    /**
     * The inner state view covers the reward list alone, so the list can be loading, empty or in
     * error while the account part shows content.
     */
    @BindView(R.id.msv_franchisee_reward_lv)
    MultiStateView mMsvFranchiseeRewardLv;
    /**
     * The outer state view follows the account answer. showError and the outer reload button also
     * act on it.
     */
    @BindView(R.id.msv_franchisee_reward)
    MultiStateView mMsvFranchiseeReward;
    @BindView(R.id.sr_franchisee_reward)
    SwipeRefreshLayout mSrFranchiseeReward;
    @BindView(R.id.tv_franchisee_reward)
    TextView mTvFranchiseeReward;
    @BindView(R.id.ll_franchisee_reward)
    LinearLayout mLlFranchiseeReward;

    private TicketPresenter presenter;
    private List<RecommendAccountItem> accountItems = new ArrayList<>();
    private List<RecommendReward.ResultBean> rewards = new ArrayList<>();
    private RecommendAccountAdapter accountAdapter;
    private RecommendRewardAdapter rewardAdapter;

    @Override
    protected View createView() {
        View view = View.inflate(getContext(), R.layout.fragment_franchisee_reward, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {
        presenter = new RecommendPresenterImpl(getContext(), this);
        accountAdapter = new RecommendAccountAdapter(getContext(), R.layout.item_franchisee_reward_account, accountItems);
        // Three columns, so the six account items fill two rows of three.
        mRvFranchiseeReward.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mRvFranchiseeReward.setAdapter(accountAdapter);
        rewardAdapter = new RecommendRewardAdapter(getContext(), R.layout.item_franchisee_reward, rewards);
        mLvFranchiseeReward.setAdapter(rewardAdapter);
        loadData();
    }

    @Override
    protected void initListener() {
        mSrFranchiseeReward.setColorSchemeResources(R.color.color_main);
        mSrFranchiseeReward.setOnRefreshListener(this);
        // The outer reload button reloads both parts through loadData.
        mMsvFranchiseeReward.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.btn_error_reload)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                });
        // The list's own reload button retries only the first reward page and leaves the account
        // part as it is.
        mMsvFranchiseeRewardLv.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.btn_error_reload)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMsvFranchiseeRewardLv.setViewState(MultiStateView.VIEW_STATE_LOADING);
                        presenter.refreshRewards();
                    }
                });
        mLvFranchiseeReward.setOnTopListener(new BottomRefreshListView.OnTopListener() {
            @Override
            public void onTopChanged(boolean isTop) {
                mSrFranchiseeReward.setEnabled(isTop);
            }
        });
        mLvFranchiseeReward.setOnLoadMoreListener(this);
    }

    /**
     * Both state views go to loading because onRefresh asks for both parts.
     */
    private void loadData() {
        mMsvFranchiseeReward.setViewState(MultiStateView.VIEW_STATE_LOADING);
        mMsvFranchiseeRewardLv.setViewState(MultiStateView.VIEW_STATE_LOADING);
        onRefresh();
    }

    /**
     * loadRecommendAccount loads the account, refreshRewards the first page of rewards.
     */
    @Override
    public void onRefresh() {
        presenter.loadRecommendAccount();
        presenter.refreshRewards();
    }

    /**
     * loadMoreRewards loads the next page of rewards.
     */
    @Override
    public void onLoadMore() {
        presenter.loadMoreRewards();
    }

    @Override
    public void onRecommendAccountLoaded(HttpResult<RecommendAccount> result) {
        // Only this answer and showError stop the swipe spinner; onRecommendRewardLoaded leaves it
        // alone.
        mSrFranchiseeReward.setRefreshing(false);
        if (result.code == 1) {
            RecommendAccount account = result.data;
            mMsvFranchiseeReward.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            mTvFranchiseeReward.setText("奖励系数：" + account.coefficient);
            accountItems.clear();
            // Numbers become text through + "", so a value of 12.5 shows as "12.5".
            // monthTotalAmount is passed as it is. The order of these adds sets the grid order,
            // row by row.
            accountItems.add(new RecommendAccountItem("累计奖励", account.brokerageSum + ""));
            accountItems.add(new RecommendAccountItem("可用奖励", account.brokerage + ""));
            accountItems.add(new RecommendAccountItem("下级消费", account.lowerTotalAmount + ""));
            accountItems.add(new RecommendAccountItem("本月下级消费", account.monthTotalAmount));
            accountItems.add(new RecommendAccountItem("我的乐币", account.lebi + ""));
            accountItems.add(new RecommendAccountItem("我的乐分", account.integral + ""));
            accountAdapter.notifyDataSetChanged();
        } else if (result.code == -2) {
            goToLogin(result);
        } else {
            mMsvFranchiseeReward.setViewState(MultiStateView.VIEW_STATE_ERROR);
            ToastUtils.showToast(getContext(), result.msg == null ? "请求出错，请重试" : result.msg);
        }
    }

    @Override
    public void onRecommendRewardLoaded(HttpResult<RecommendReward> result) {
        // On code 1, the first page replaces the list in place, and result.data is read without a
        // null check. isHasNext false gives setAllLoaded(true), so no further load-more is asked
        // for. An empty page shows the inner empty view.
        if (result.code == 1) {
            rewards.clear();
            if (result.data.result != null)
                rewards.addAll(result.data.result);
            rewardAdapter.notifyDataSetChanged();
            mLvFranchiseeReward.setAllLoaded(!result.data.isHasNext);
            mMsvFranchiseeRewardLv.setViewState(rewards.size() == 0
                    ? MultiStateView.VIEW_STATE_EMPTY : MultiStateView.VIEW_STATE_CONTENT);
        } else if (result.code != -2) {
            // -2 is handled once, by the account's answer.
            mMsvFranchiseeRewardLv.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    /**
     * The next page of rewards.
     */
    @Override
    public void onRecommendRewardAppended(HttpResult<RecommendReward> result) {
        // The footer is reset first so it stops whatever the outcome. On failure, the rewards
        // already shown and the inner state stay as they were.
        mLvFranchiseeReward.onLoadComplete();
        if (result.code == 1) {
            mLvFranchiseeReward.setAllLoaded(!result.data.isHasNext);
            if (result.data.result != null)
                rewards.addAll(result.data.result);
            rewardAdapter.notifyDataSetChanged();
        } else if (result.code == -2) {
            goToLogin(result);
        } else {
            ToastUtils.showToast(getContext(), result.msg == null ? "请求出错，请重试" : result.msg);
        }
    }

    /**
     * Marks the user logged out, then opens login with request code 1. A RESULT_OK from login
     * reloads both parts through onActivityResult.
     */
    private void goToLogin(HttpResult result) {
        ToastUtils.showToast(getContext(), result.msg == null ? "请重新登录" : result.msg);
        PrefsUtils.setLoggedIn(getContext(), false);
        startActivityForResult(new Intent(getContext(), LoginActivity.class), 1);
    }

    @Override
    public void showError(String error) {
        // Stops both the spinner and the footer, since either kind of request may have failed, and
        // shows the outer error view. The inner view keeps its current state.
        super.showError(error);
        mSrFranchiseeReward.setRefreshing(false);
        mLvFranchiseeReward.onLoadComplete();
        mMsvFranchiseeReward.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK reloads, whatever the request code. The presenter check skips the reload
        // if initData has not run.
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
