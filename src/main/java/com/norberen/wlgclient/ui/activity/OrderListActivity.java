/*
 * Lists the user's won orders filtered by ORDER_TYPE, with pull-to-refresh, bottom load-more, and
 * row actions for confirming receipt or declining to share. onCreate reads the type, picks a title
 * and row adapter for it, creates OrderListPresenter and starts the first refresh. The presenter
 * answers through onOrderListLoaded for page one, onOrderListAppended for later pages, and
 * onReceiptConfirmed or onShareSkipped for row actions. orderList is the single list that the
 * chosen adapter wraps, so every update changes it in place and then notifies the adapter. Any
 * response with code -2 goes through goToLogin.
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
import com.norberen.wlgclient.bean.OrderListBean;
import com.norberen.wlgclient.presenter.CartPresenter;
import com.norberen.wlgclient.presenter2.OrderListPresenter;
import com.norberen.wlgclient.ui.adapter.ConfirmReceiptAdapter;
import com.norberen.wlgclient.ui.adapter.OrderAddressAdapter;
import com.norberen.wlgclient.ui.adapter.OrderStatusAdapter;
import com.norberen.wlgclient.ui.adapter.RemindDeliveryAdapter;
import com.norberen.wlgclient.ui.adapter.UserOrderAdapter;
import com.norberen.wlgclient.ui.view.OrderListView;
import com.norberen.wlgclient.ui.widget.BottomRefreshListView;
import com.norberen.wlgclient.utils.PrefsUtils;
import com.norberen.wlgclient.utils.ToastUtils;
import com.zhy.adapter.abslistview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的中奖订单：ORDER_TYPE 0 全部，1 待确认地址，2 待发货，3 待收货，4 待晒单
 */
public class OrderListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OrderListView, BottomRefreshListView.OnLoadMoreListener {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.lv_order_list)
    BottomRefreshListView mLvOrderList;
    @BindView(R.id.msv_order_list)
    MultiStateView mMsvOrderList;
    @BindView(R.id.sr_order_list)
    SwipeRefreshLayout mSrOrderList;
    /**
     * Set once in onCreate; refreshOrders, loadMoreOrders, confirmReceipt, skipShare and
     * unsubscribe are the calls made on it.
     */
    private CartPresenter presenter;
    private int orderType;
    /**
     * Allocated up front and never replaced, because the adapter chosen in initAdapter keeps a
     * reference to this exact list.
     */
    private List<OrderListBean.ResultBean> orderList = new ArrayList<OrderListBean.ResultBean>();
    private CommonAdapter<OrderListBean.ResultBean> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        ButterKnife.bind(this);
        // A missing extra defaults to 0, the all-orders view; values outside 1 to 4 also reach the
        // default case in initAdapter.
        orderType = getIntent().getIntExtra("ORDER_TYPE", 0);
        initListeners();
        // initAdapter has to run before the first onRefresh, so the load callbacks find a non-null
        // adapter.
        initAdapter();
        presenter = new OrderListPresenter(this, this);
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
        mSrOrderList.setColorSchemeResources(R.color.color_main);
        mSrOrderList.setOnRefreshListener(this);
        mMsvOrderList.getView(MultiStateView.VIEW_STATE_ERROR)
                .findViewById(R.id.btn_error_reload)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoading();
                        onRefresh();
                    }
                });
        mLvOrderList.setOnTopListener(new BottomRefreshListView.OnTopListener() {
            @Override
            public void onTopChanged(boolean topState) {
                // Swipe-to-refresh is allowed only while the list is at its top.
                mSrOrderList.setEnabled(topState);
            }
        });
        mLvOrderList.setOnLoadMoreListener(this);
    }

    private void initAdapter() {
        // Each status gets its own row adapter over the same layout and list; for example,
        // ORDER_TYPE 3 gives the 待收货 title and ConfirmReceiptAdapter.
        switch (orderType) {
            case 1:
                mToolbarTitle.setText("待确认");
                adapter = new OrderAddressAdapter(this, R.layout.item_user_order, orderList);
                break;
            case 2:
                mToolbarTitle.setText("待发货");
                adapter = new RemindDeliveryAdapter(this, R.layout.item_user_order, orderList);
                break;
            case 3:
                mToolbarTitle.setText("待收货");
                adapter = new ConfirmReceiptAdapter(this, R.layout.item_user_order, orderList);
                break;
            case 4:
                mToolbarTitle.setText("待晒单");
                adapter = new UserOrderAdapter(this, R.layout.item_user_order, orderList);
                break;
            default:
                mToolbarTitle.setText("全部订单");
                adapter = new OrderStatusAdapter(this, R.layout.item_user_order, orderList);
                break;
        }
        mLvOrderList.setAdapter(adapter);
    }

    /**
     * 从地址、晒单等页面返回时刷新列表
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (PrefsUtils.isLoggedIn(this)) {
            mSrOrderList.setRefreshing(true);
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
        // Only the refresh carries orderType; loadMoreOrders is called with no arguments.
        presenter.refreshOrders(orderType);
    }

    @Override
    public void onLoadMore() {
        presenter.loadMoreOrders();
    }

    /**
     * 确认收货
     */
    public void confirmReceipt(int addressId, int postId, int position) {
        // position passes through the presenter and returns in onReceiptConfirmed, where it picks
        // the row to drop.
        presenter.confirmReceipt(addressId, postId, position);
    }

    /**
     * 不想晒单
     */
    public void skipShare(int postId, int position) {
        // As with confirmReceipt, position comes back in onShareSkipped.
        presenter.skipShare(postId, position);
    }

    @Override
    public void showError(String errorMsg) {
        super.showError(errorMsg);
        hideLoading();
        mSrOrderList.setRefreshing(false);
        mMsvOrderList.setViewState(MultiStateView.VIEW_STATE_ERROR);
        // Also ends the footer's loading state, because the failed request may have been a
        // load-more.
        mLvOrderList.onLoadComplete();
    }

    @Override
    public void onOrderListLoaded(HttpResult<OrderListBean> result) {
        mSrOrderList.setRefreshing(false);
        hideLoading();
        if (result.code == 1) {
            // setAllLoaded gets true when isHasNext is false, so the last page marks the list
            // fully loaded.
            mLvOrderList.setAllLoaded(!result.data.isHasNext);
            // The clear runs before the null check, so a successful reply with a null result
            // empties the list and shows the empty state.
            orderList.clear();
            if (result.data.result != null) {
                orderList.addAll(result.data.result);
            }
            adapter.notifyDataSetChanged();
            // The state is chosen after the adapter is notified, based on the refilled list size.
            mMsvOrderList.setViewState(orderList.size() == 0 ? MultiStateView.VIEW_STATE_EMPTY : MultiStateView.VIEW_STATE_CONTENT);
        } else if (result.code == -2) {
            mMsvOrderList.setViewState(MultiStateView.VIEW_STATE_ERROR);
            goToLogin(result);
        } else {
            mMsvOrderList.setViewState(MultiStateView.VIEW_STATE_ERROR);
            ToastUtils.showToast(this, result.msg);
        }
    }

    @Override
    public void onOrderListAppended(HttpResult<OrderListBean> result) {
        mLvOrderList.onLoadComplete();
        if (result.code == 1) {
            mLvOrderList.setAllLoaded(!result.data.isHasNext);
            if (result.data.result != null) {
                orderList.addAll(result.data.result);
            }
            adapter.notifyDataSetChanged();
        } else if (result.code == -2) {
            goToLogin(result);
        } else {
            ToastUtils.showToast(this, result.msg);
        }
    }

    /**
     * 确认收货的结果
     */
    @Override
    public void onReceiptConfirmed(HttpResult httpResult, int position) {
        updateOrderItem(httpResult, position);
    }

    /**
     * 不想晒单的结果
     */
    @Override
    public void onShareSkipped(HttpResult httpResult, int position) {
        updateOrderItem(httpResult, position);
    }

    /**
     * 成功后该订单离开当前状态：分状态列表移除该行，全部订单重新加载
     */
    private void updateOrderItem(HttpResult httpResult, int position) {
        if (httpResult.code == 1) {
            ToastUtils.showToast(this, httpResult.msg == null ? "操作成功" : httpResult.msg);
            // Example: confirming receipt at position 2 of a three-row 待收货 list (type 3) removes
            // index 2 and leaves two rows; with type 0, nothing is removed and a full refresh runs
            // instead.
            if (orderType == 0) {
                mSrOrderList.setRefreshing(true);
                onRefresh();
            } else if (position < orderList.size()) {
                orderList.remove(position);
                adapter.notifyDataSetChanged();
                if (orderList.size() == 0) {
                    mMsvOrderList.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                }
            }
        } else if (httpResult.code == -2) {
            goToLogin(httpResult);
        } else {
            ToastUtils.showToast(this, httpResult.msg == null ? "请求出错，请重试" : httpResult.msg);
        }
    }

    /**
     * Shared by every code -2 path. Clearing the login flag keeps onRestart's refresh skipped
     * while the flag stays false.
     */
    private void goToLogin(HttpResult httpResult) {
        ToastUtils.showToast(this, httpResult.msg == null ? "请重新登录" : httpResult.msg);
        PrefsUtils.setLoggedIn(this, false);
        startActivityForResult(new Intent(this, LoginActivity.class), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful login triggers no reload here; onRestart refreshes instead if the activity
        // was stopped and the login flag is set. Any other result opens MainActivity.
        if (resultCode != RESULT_OK) {
            startActivity(new Intent(this, MainActivity.class));
        }
    }
}
