/*
 * Shows a paged list of the latest announced rounds, with pull-to-refresh, bottom load-more and an
 * error view with a reload button. A refresh asks the presenter for the first page, and
 * onAnnounceListLoaded replaces the shown rows; a load-more asks for the next page, and
 * onAnnounceListAppended adds its rows to the same list. announceList is shared by both callbacks
 * and by the adapter, which is created on the first non-empty page. A CartUpdateEvent posted on
 * RxBus also triggers a refresh; the subscription and the presenter are released in onDestroy.
 */
package com.norberen.wlgclient.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import rx.Subscription;
import rx.functions.Action1;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgclient.R;
import com.norberen.wlgclient.base.BaseActivity;
import com.norberen.wlgclient.bean.AnnounceListBean;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.event.CartUpdateEvent;
import com.norberen.wlgclient.presenter.ProductListPresenter;
import com.norberen.wlgclient.presenter2.AnnounceListPresenter;
import com.norberen.wlgclient.ui.adapter.AnnounceListAdapter;
import com.norberen.wlgclient.ui.view.AnnounceListView;
import com.norberen.wlgclient.ui.widget.BottomRefreshListView;
import com.norberen.wlgclient.utils.RxBus;
import com.norberen.wlgclient.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 最新揭晓中心
 */
public class AnnounceListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, AnnounceListView, BottomRefreshListView.OnLoadMoreListener {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.lv_announce_list)
    BottomRefreshListView mLvAnnounceList;
    @BindView(R.id.msv_announce_list)
    MultiStateView mMsvAnnounceList;
    @BindView(R.id.sr_announce_list)
    SwipeRefreshLayout mSrAnnounceList;
    private ProductListPresenter presenter;
    private List<AnnounceListBean.ResultBean> announceList;
    private AnnounceListAdapter adapter;
    /**
     * Held so that onDestroy can unsubscribe from the event bus.
     */
    private Subscription busSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announce_list);
        ButterKnife.bind(this);
        initListeners();
        initPresenter();
        loadData();
    }

    private void initListeners() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mToolbarTitle.setText("最新揭晓");
        mSrAnnounceList.setColorSchemeResources(R.color.color_main);
        mSrAnnounceList.setOnRefreshListener(this);
        mMsvAnnounceList.getView(MultiStateView.VIEW_STATE_ERROR)
                .findViewById(R.id.btn_error_reload)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoading();
                        onRefresh();
                    }
                });
        // Swipe-to-refresh is enabled only while the list reports that it is at its top, so
        // pulling down in the middle of the list scrolls it instead of refreshing.
        mLvAnnounceList.setOnTopListener(new BottomRefreshListView.OnTopListener() {
            @Override
            public void onTopChanged(boolean topState) {
                mSrAnnounceList.setEnabled(topState);
            }
        });
        mLvAnnounceList.setOnLoadMoreListener(this);

        //订阅事件：刷新列表
        busSubscription = RxBus.getInstance()
                .toObservable(CartUpdateEvent.class)
                .subscribe(new Action1<CartUpdateEvent>() {
                    @Override
                    public void call(CartUpdateEvent event) {
                        // The spinner is turned on by hand because this refresh is not started by
                        // a swipe gesture.
                        mSrAnnounceList.setRefreshing(true);
                        onRefresh();
                    }
                });
    }

    private void initPresenter() {
        presenter = new AnnounceListPresenter(this);
    }

    private void loadData() {
        showLoading();
        onRefresh();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both releases rely on onCreate having run initListeners and initPresenter, which set
        // these fields.
        busSubscription.unsubscribe();
        presenter.unsubscribe();
    }

    @Override
    public void onRefresh() {
        presenter.refreshAnnounces();
    }

    @Override
    public void showError(String errorMsg) {
        super.showError(errorMsg);
        hideLoading();
        mSrAnnounceList.setRefreshing(false);
        mMsvAnnounceList.setViewState(MultiStateView.VIEW_STATE_ERROR);
        // Also resets the load-more footer, so that after a failure neither the swipe spinner nor
        // the footer stays active.
        mLvAnnounceList.onLoadComplete();
    }

    @Override
    public void onAnnounceListLoaded(HttpResult<AnnounceListBean> announceListResult) {
        mSrAnnounceList.setRefreshing(false);
        hideLoading();
        if (announceListResult.code == 1) {
            // When isHasNext is false, every page is marked as loaded, so the list stops asking
            // for more.
            mLvAnnounceList.setAllLoaded(!announceListResult.data.isHasNext);
            List<AnnounceListBean.ResultBean> list = announceListResult.data.result;
            // A null or empty first page shows the empty view and leaves the previous rows and the
            // adapter as they were.
            if (list == null || list.size() == 0) {
                mMsvAnnounceList.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            } else {
                mMsvAnnounceList.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                if (announceList == null) {
                    announceList = new ArrayList<AnnounceListBean.ResultBean>();
                }

                // The list is emptied and refilled in place, so the instance the adapter was built
                // with keeps holding the current rows. For example, a second refresh returning 10
                // rows leaves exactly those 10 rather than adding them to the old ones.
                announceList.clear();
                announceList.addAll(list);
                if (adapter == null) {
                    adapter = new AnnounceListAdapter(this, R.layout.item_announce_list, announceList);
                    mLvAnnounceList.setAdapter(adapter);
                }
                // Start times are cleared only on a full refresh; the append path keeps them.
                adapter.clearStartTimes();
                adapter.notifyDataSetChanged();
            }
        } else {
            mMsvAnnounceList.setViewState(MultiStateView.VIEW_STATE_ERROR);
            ToastUtils.showToast(this, announceListResult.msg);
        }
    }

    /**
     * Receives the next page from loadMoreAnnounces. On code 1 the rows are appended to the current
     * list rather than replacing it.
     */
    @Override
    public void onAnnounceListAppended(HttpResult<AnnounceListBean> announceListResult) {
        // The footer is reset first, so it is not left spinning whichever branch runs.
        mLvAnnounceList.onLoadComplete();
        if (announceListResult.code == 1) {
            mLvAnnounceList.setAllLoaded(!announceListResult.data.isHasNext);
            List<AnnounceListBean.ResultBean> list = announceListResult.data.result;
            // A null page adds nothing but still notifies the adapter. Otherwise rows go after the
            // existing ones, so 10 rows shown plus 10 loaded gives 20.
            if (list != null)
                announceList.addAll(list);

            adapter.notifyDataSetChanged();
        } else {
            // A failed page swaps the whole screen to the error view, even though earlier rows
            // were loaded.
            mMsvAnnounceList.setViewState(MultiStateView.VIEW_STATE_ERROR);
            ToastUtils.showToast(this, announceListResult.msg);
        }
    }

    @Override
    public void onLoadMore() {
        // Called by mLvAnnounceList through the listener set in initListeners; the resulting page
        // arrives in onAnnounceListAppended.
        presenter.loadMoreAnnounces();
    }
}
