/*
 * Shows one of three paged lists for a product, chosen by the loadState extra: 2 gives past
 * results, 3 gives share posts, and any other value gives participation records. onCreate picks
 * the presenter and the id to query with, and then onRefresh asks that presenter for the first
 * page. The presenter answers through one of the on...Loaded callbacks, which each build a fresh
 * adapter, and onLoadMore is answered through the matching on...Appended callback, which extends
 * that adapter. The first load, pull to refresh and the error view's reload button all go through
 * onRefresh. showError and showFirstPage reset the swipe spinner, the loading state and the
 * MultiStateView together, so no indicator is left running after a reply.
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
import com.norberen.wlgclient.bean.GoodsRecordBean;
import com.norberen.wlgclient.bean.GoodsShareBean;
import com.norberen.wlgclient.bean.PreGoodsRecordBean;
import com.norberen.wlgclient.presenter.PointsPresenter;
import com.norberen.wlgclient.presenter2.GoodsRecordPresenterImpl;
import com.norberen.wlgclient.presenter2.GoodsSharePresenterImpl;
import com.norberen.wlgclient.presenter2.PreGoodsRecordPresenterImpl;
import com.norberen.wlgclient.ui.adapter.GoodsRecordAdapter;
import com.norberen.wlgclient.ui.adapter.GoodsShareAdapter;
import com.norberen.wlgclient.ui.adapter.PreGoodsRecordAdapter;
import com.norberen.wlgclient.ui.view.GoodsRecordView;
import com.norberen.wlgclient.ui.widget.BottomRefreshListView;

import java.util.List;

/**
 * 商品的参与记录（loadState 1，extra deadline 为本期记录id）、往期揭晓（2）和晒单分享（3，extra proId）
 */
public class GoodsDetailListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, GoodsRecordView, BottomRefreshListView.OnLoadMoreListener {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.sr_goods_detail_list)
    SwipeRefreshLayout mSrGoodsDetailList;
    @BindView(R.id.lv_goods_detail_list)
    BottomRefreshListView mLvGoodsDetailList;
    @BindView(R.id.msv_goods_detail_list)
    MultiStateView mMsvGoodsDetailList;
    /**
     * Set once in onCreate to one of three implementations. All later refresh and loadMore calls
     * go to that same instance.
     */
    private PointsPresenter presenter;
    /**
     * The key passed to refresh: the deadline extra for records, proId for the other two lists,
     * and 0 when the extra is absent.
     */
    private int id;
    /**
     * Only the adapter for the chosen list is ever created. The other two stay null for the life
     * of the activity.
     */
    private GoodsRecordAdapter recordAdapter;
    private PreGoodsRecordAdapter preRecordAdapter;
    private GoodsShareAdapter shareAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail_list);
        ButterKnife.bind(this);
        // getIntExtra returns 1 when loadState is missing, which lands in default. So does any
        // unlisted value, e.g. 7.
        switch (getIntent().getIntExtra("loadState", 1)) {
            case 2:
                id = getIntent().getIntExtra("proId", 0);
                presenter = new PreGoodsRecordPresenterImpl(this, this);
                mToolbarTitle.setText(R.string.goods_pre_record);
                break;
            case 3:
                id = getIntent().getIntExtra("proId", 0);
                presenter = new GoodsSharePresenterImpl(this, this);
                mToolbarTitle.setText(R.string.goods_share);
                break;
            default:
                id = getIntent().getIntExtra("deadline", 0);
                presenter = new GoodsRecordPresenterImpl(this, this);
                mToolbarTitle.setText(R.string.goods_record);
                break;
        }
        // The presenter must already be chosen by this point, because the reload button and the
        // swipe listener attached here both call onRefresh. The listeners are attached before the
        // first request goes out.
        initViews();
        // Shows the loading state for the first fetch; showFirstPage or showError replaces it.
        mMsvGoodsDetailList.setViewState(MultiStateView.VIEW_STATE_LOADING);
        onRefresh();
    }

    private void initViews() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mSrGoodsDetailList.setColorSchemeResources(R.color.color_main);
        mSrGoodsDetailList.setOnRefreshListener(this);
        mMsvGoodsDetailList.getView(MultiStateView.VIEW_STATE_ERROR)
                .findViewById(R.id.btn_error_reload)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoading();
                        onRefresh();
                    }
                });
        // Copies the list's top state into the swipe layout's enabled flag. A refresh gesture is
        // therefore accepted only while the list reports that it is at the top.
        mLvGoodsDetailList.setOnTopListener(new BottomRefreshListView.OnTopListener() {
            @Override
            public void onTopChanged(boolean topState) {
                mSrGoodsDetailList.setEnabled(topState);
            }
        });
        mLvGoodsDetailList.setOnLoadMoreListener(this);
    }

    @Override
    public void onRefresh() {
        // Always asks for the first page, using the id fixed in onCreate.
        presenter.refresh(id);
    }

    @Override
    public void onLoadMore() {
        // No id is passed here, so the paging position is kept inside the presenter.
        presenter.loadMore();
    }

    @Override
    public void showError(String errorMsg) {
        // Any failure, on the first page or a later one, stops every progress indicator and
        // switches the whole screen to the error view. That view's reload button starts again from
        // the first page.
        super.showError(errorMsg);
        hideLoading();
        mSrGoodsDetailList.setRefreshing(false);
        mMsvGoodsDetailList.setViewState(MultiStateView.VIEW_STATE_ERROR);
        mLvGoodsDetailList.onLoadComplete();
    }

    /**
     * A first page: shows the empty view for no rows, otherwise the content; true when there are rows.
     */
    private boolean showFirstPage(boolean hasNext, List<?> list) {
        // The all-loaded flag is set before the empty check. This means even an empty first page
        // clears an all-loaded state left over from an earlier refresh.
        mSrGoodsDetailList.setRefreshing(false);
        hideLoading();
        mLvGoodsDetailList.setAllLoaded(!hasNext);
        // A null list is treated like an empty one. In both cases any earlier adapter stays in
        // place behind the empty view.
        if (list == null || list.size() == 0) {
            mMsvGoodsDetailList.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            return false;
        }
        mMsvGoodsDetailList.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        return true;
    }

    @Override
    public void onGoodsRecordLoaded(GoodsRecordBean result) {
        // Each successful refresh puts a new adapter on the list. A pull to refresh therefore
        // discards pages appended earlier instead of merging with them.
        if (showFirstPage(result.isHasNext, result.result)) {
            recordAdapter = new GoodsRecordAdapter(this, R.layout.item_goods_detail_record, result.result);
            mLvGoodsDetailList.setAdapter(recordAdapter);
        }
    }

    @Override
    public void onPreGoodsRecordLoaded(PreGoodsRecordBean result) {
        // Same flow as onGoodsRecordLoaded, for the past-results list and its item layout.
        if (showFirstPage(result.isHasNext, result.result)) {
            preRecordAdapter = new PreGoodsRecordAdapter(this, R.layout.item_goods_detail_pre_record, result.result);
            mLvGoodsDetailList.setAdapter(preRecordAdapter);
        }
    }

    @Override
    public void onGoodsShareShown(GoodsShareBean result) {
        // Same flow as onGoodsRecordLoaded, for the share list and its item layout.
        if (showFirstPage(result.isHasNext, result.result)) {
            shareAdapter = new GoodsShareAdapter(this, R.layout.item_goods_detail_share, result.result);
            mLvGoodsDetailList.setAdapter(shareAdapter);
        }
    }

    /**
     * The next pages: appended.
     */
    @Override
    public void onGoodsRecordAppended(GoodsRecordBean result) {
        // The footer's loading state is cleared first, so it is released even when the page has no
        // rows. appendItems then runs on the adapter built by onGoodsRecordLoaded, and a null page
        // only updates the all-loaded flag.
        mLvGoodsDetailList.onLoadComplete();
        mLvGoodsDetailList.setAllLoaded(!result.isHasNext);
        if (result.result != null)
            recordAdapter.appendItems(result.result);
    }

    @Override
    public void onPreGoodsRecordAppended(PreGoodsRecordBean result) {
        // Same steps as onGoodsRecordAppended, on the adapter built by onPreGoodsRecordLoaded.
        mLvGoodsDetailList.onLoadComplete();
        mLvGoodsDetailList.setAllLoaded(!result.isHasNext);
        if (result.result != null)
            preRecordAdapter.appendItems(result.result);
    }

    @Override
    public void onGoodsShareAppended(GoodsShareBean result) {
        // Same steps as onGoodsRecordAppended, on the adapter built by onGoodsShareShown.
        mLvGoodsDetailList.onLoadComplete();
        mLvGoodsDetailList.setAllLoaded(!result.isHasNext);
        if (result.result != null)
            shareAdapter.appendItems(result.result);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter was built with this activity as its view, and this is where it is told to
        // unsubscribe.
        presenter.unsubscribe();
    }
}
