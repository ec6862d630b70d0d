/*
 * Shows the signed-in user's cart as a list with pull-to-refresh, keeps a running total of the
 * quantities in checked rows, and lets the user change quantities, check rows, delete one or many
 * rows, and send the checked rows to settlement. Row widgets report changes as RxBus events, which
 * initData subscribes to. CartPresenter makes the network calls and answers through the CartView
 * callbacks onCartLoaded, onCartUpdated and onCartSettled. All these handlers share the list
 * cartItems, the counter totalNum, and the flags loaded, needReload, editMode and deletingSingle.
 * A load is requested by onResume, by a successful login result, by pull-to-refresh or by the
 * error view's reload button.
 */
package com.norberen.wlgclient.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import rx.subscriptions.CompositeSubscription;
import rx.Subscription;

import com.google.gson.Gson;
import com.kennyc.view.MultiStateView;
import com.norberen.wlgclient.R;
import com.norberen.wlgclient.base.BaseFragment;
import com.norberen.wlgclient.bean.CartBean;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.bean.SettlementGoodsBean;
import com.norberen.wlgclient.event.CountEvent;
import com.norberen.wlgclient.event.FilterEvent;
import com.norberen.wlgclient.event.ResetEvent;
import com.norberen.wlgclient.event.SelectionEvent;
import com.norberen.wlgclient.event.StatusEvent;
import com.norberen.wlgclient.event.ToggleEvent;
import com.norberen.wlgclient.presenter2.CartPresenter;
import com.norberen.wlgclient.ui.view.CartView;
import com.norberen.wlgclient.ui.activity.LoginActivity;
import com.norberen.wlgclient.ui.activity.MainActivity;
import com.norberen.wlgclient.ui.activity.SettlementActivity;
import com.norberen.wlgclient.ui.adapter.CartAdapter;
import com.norberen.wlgclient.ui.widget.BottomRefreshListView;
import com.norberen.wlgclient.utils.DensityUtils;
import com.norberen.wlgclient.utils.HtmlBuilder;
import com.norberen.wlgclient.utils.LogUtils;
import com.norberen.wlgclient.utils.PrefsUtils;
import com.norberen.wlgclient.utils.RxBus;
import com.norberen.wlgclient.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车界面
 */
public class CartFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,View.OnClickListener, CartView {
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_fragment_cart_edit)
    TextView mTvFragmentCartEdit;
    @BindView(R.id.tv_fragment_cart_cancel_edit)
    TextView mTvFragmentCartCancelEdit;
    @BindView(R.id.lv_fragment_cart)
    BottomRefreshListView mLvFragmentCart;
    @BindView(R.id.msv_fragment_cart)
    MultiStateView mMsvFragmentCart;
    @BindView(R.id.sr_fragment_cart)
    SwipeRefreshLayout mSrFragmentCart;
    @BindView(R.id.btn_fragment_cart_ensure)
    Button mBtnFragmentCartEnsure;
    @BindView(R.id.tv_fragment_cart_total)
    TextView mTvFragmentCartTotal;
    @BindView(R.id.tv_fragment_cart_select_all)
    TextView mtvSelectAll;

    /**
     * Collects the event-bus subscriptions made in initData; onDestroy unsubscribes it so the
     * handlers stop with the fragment.
     */
    private CompositeSubscription subscriptions;
    private CartPresenter cartPresenter;

    /**
     * The same list instance is cleared and refilled on every load; an empty cart empties it.
     */
    private List<CartBean> cartItems = new ArrayList<>(); //购物车中的项
    /**
     * Stays null until the first non-empty load and is recreated on each one, so handlers that can
     * run before that check it for null.
     */
    private CartAdapter cartAdapter;

    /**
     * Set in onRefresh as soon as a request goes out, not when it succeeds; onResume loads again
     * only while this is false or needReload is true.
     */
    private boolean loaded; //是否已经加载过
    /**
     * Set by FilterEvent and cleared at the start of onCartLoaded, whatever code the reply
     * carries.
     */
    private boolean needReload; //是否需要重新加载
    /**
     * Decides whether the bottom button deletes checked rows or settles them; only toggleEditMode
     * changes it.
     */
    private boolean editMode; //是否在编辑模式

    /**
     * Tells onCartUpdated whether a success reply belongs to a single-row delete, which removes
     * selectedPosition, or a batch delete, which removes every checked row.
     */
    private boolean deletingSingle; //是否在删除单个项
    /**
     * Written by showDeleteConfirm and read when the delete reply arrives, so it must still index
     * the same row at that point.
     */
    private int selectedPosition; //删除单项时选中的位置
    /**
     * Sum of buyNum over checked rows. onBuyNumChanged and onItemChecked update it by steps, and
     * checkAllItems and recalculateTotal rebuild it from scratch. Example: checked rows with
     * quantities 2 and 3 give 5.
     */
    private int totalNum = 0;

    @Override
    protected View createView() {
        View view = View.inflate(getContext(), R.layout.fragment_cart, null);
        // Fills the @BindView fields from this inflated view; initData and initListener use them
        // right away.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {
        mToolbarTitle.setText(R.string.cart);
        // The navigation icon returns to tab 0, and the cast requires the host activity to be
        // MainActivity.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) getActivity()).selectTab(0);
            }
        });
        mSrFragmentCart.setColorSchemeResources(R.color.color_main);
        mSrFragmentCart.setOnRefreshListener(this);
        // The error state's reload button takes the same path as a pull-to-refresh.
        mMsvFragmentCart.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.btn_error_reload)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onRefresh();
                    }
                });
        // The presenter gets this fragment as its view, so its replies come back through the
        // CartView callbacks below.
        cartPresenter = new CartPresenter(getContext(), this);
        subscriptions = new CompositeSubscription();
        // SelectionEvent carries a quantity change, CountEvent a single-row delete request,
        // ToggleEvent a checkbox change, FilterEvent a stale-cart signal and ResetEvent a request
        // to empty the list.
        Subscription selectionSubscription = RxBus.getInstance().toObservable(SelectionEvent.class)
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        handleSelection((SelectionEvent) o);
                    }

                    public void handleSelection(SelectionEvent event) {
                        onBuyNumChanged(event);
                    }
                });
        Subscription countSubscription = RxBus.getInstance().toObservable(CountEvent.class)
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        handleCount((CountEvent) o);
                    }

                    public void handleCount(CountEvent event) {
                        showDeleteConfirm(event);
                    }
                });
        Subscription toggleSubscription = RxBus.getInstance().toObservable(ToggleEvent.class)
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        handleToggle((ToggleEvent) o);
                    }

                    public void handleToggle(ToggleEvent event) {
                        onItemChecked(event);
                    }
                });
        Subscription filterSubscription = RxBus.getInstance().toObservable(FilterEvent.class)
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        handleFilter((FilterEvent) o);
                    }

                    public void handleFilter(FilterEvent event) {
                        // Only marks the cart stale; the reload happens on the next onResume while
                        // logged in.
                        needReload = true;
                    }
                });
        Subscription resetSubscription = RxBus.getInstance().toObservable(ResetEvent.class)
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        handleReset((ResetEvent) o);
                    }

                    public void handleReset(ResetEvent event) {
                        // Empties the shared list in place and shows a zero total; the adapter is
                        // refreshed only if one has been created.
                        if (cartItems != null) {
                            cartItems.clear();
                            if (cartAdapter != null)
                                cartAdapter.notifyDataSetChanged();
                            showTotalPrice(0);
                        }
                    }
                });
        // All five go into one composite so that the single unsubscribe in onDestroy releases
        // every handler.
        subscriptions.add(selectionSubscription);
        subscriptions.add(countSubscription);
        subscriptions.add(toggleSubscription);
        subscriptions.add(filterSubscription);
        subscriptions.add(resetSubscription);
    }

    private void showDeleteConfirm(final CountEvent event) {

        // event.position carries the row index to delete.
        selectedPosition = event.position;
        new AlertDialog.Builder(getContext())
                .setMessage("确认删除？")
                .setNegativeButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deletingSingle = true;
                        // Sends the row's id as a one-id string, the same form that deleteSelected
                        // builds by joining ids with commas.
                        cartPresenter.deleteCart(String.valueOf(cartItems.get(selectedPosition).id));
                    }
                })
                .setPositiveButton("取消", null)
                .show();
    }

    /**
     * The new quantity is read from event.buyNum and the row index from event.position. The total
     * moves only by the difference, and only for a selected row. Example: 2 → 5 on a selected row
     * adds 3 to totalNum.
     */
    private void onBuyNumChanged(SelectionEvent event) {

        int count = event.buyNum;
        int position = event.position;
        // Only the difference from the stored quantity matters; an unchanged quantity skips both
        // the total and the adapter refresh.
        int add = count - cartItems.get(position).buyNum;
        if (add != 0) {
            if (event.selected) {
                totalNum += add;
                showTotalPrice(totalNum);
            }
            // The stored quantity is updated even for an unchecked row, so a later recalculation
            // or check uses the new number.
            CartBean item = cartItems.get(position);
            item.buyNum = count;
            cartItems.set(position, item);
            cartAdapter.notifyDataSetChanged();
        }
    }

    private void onItemChecked(ToggleEvent event) {
        // Updates the row's flag, refreshes the select-all box from the whole list, then moves
        // totalNum by that row's quantity: unchecking a row with buyNum 4 subtracts 4.
        CartBean item = cartItems.get(event.position);
        item.flag = event.checked;
        cartItems.set(event.position, item);
        cartAdapter.notifyDataSetChanged();
        mtvSelectAll.setSelected(isAllChecked(cartItems));
        if (item.flag)
            totalNum += item.buyNum;
        else
            totalNum -= item.buyNum;
        showTotalPrice(totalNum);
    }

    /**
     * An empty list returns true, because no row is unchecked.
     */
    private boolean isAllChecked(List<CartBean> cartItems) {
        boolean all = true;
        for (CartBean item : cartItems) {
            if (item.flag == false) {
                all = false;
                break;
            }
        }
        return all;
    }

    /**
     * Renders the number with a fixed .00 suffix in two colours, so 12 appears as ￥12.00 after the
     * label.
     */
    private void showTotalPrice(int totalPrice) {
        mTvFragmentCartTotal.setText(new HtmlBuilder().appendColoredText("合计：", "#393939")
                .appendColoredText("￥" + totalPrice + ".00", "#F35833")
                .build());
    }

    @Override
    protected void initListener() {
        mtvSelectAll.setOnClickListener(this);
        mTvFragmentCartEdit.setOnClickListener(this);
        mTvFragmentCartCancelEdit.setOnClickListener(this);
        mBtnFragmentCartEnsure.setOnClickListener(this);
        // setCompoundDrawables draws nothing without bounds, so the checkbox drawable is sized to
        // 15dp by 15dp in pixels first.
        Drawable drawable = getResources().getDrawable(R.drawable.selector_check_box);
        drawable.setBounds(0, 0, DensityUtils.dp2px(getContext(), 15.0F), DensityUtils.dp2px(getContext(), 15.0F));
        mtvSelectAll.setCompoundDrawables(drawable, null, null, null);
        // Pull-to-refresh is enabled only while the list is scrolled to its top, so a downward
        // drag elsewhere scrolls the list instead.
        mLvFragmentCart.setOnTopListener(new BottomRefreshListView.OnTopListener() {
            @Override
            public void onTopChanged(boolean isOnTop) {
                mSrFragmentCart.setEnabled(isOnTop);
            }
        });
        // Bottom loading is off because the whole cart comes back in one request.
        mLvFragmentCart.setBottomRefreshEnabled(false);
        // The view starts in the loading state until the first reply or error switches it.
        mMsvFragmentCart.setViewState(MultiStateView.VIEW_STATE_LOADING);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A logged-out user is sent to login; a logged-in one reloads only on the first visit or
        // after a FilterEvent.
        if (PrefsUtils.isLoggedIn(getContext())) {
            if (!loaded || needReload) {
                showLoading();
                onRefresh();
            }
        } else {
            goToLogin();
        }
    }

    /**
     * Marks the user logged out, then opens login with request code 1; the answer arrives in
     * onActivityResult.
     */
    private void goToLogin() {
        PrefsUtils.setLoggedIn(getContext(), false);
        startActivityForResult(new Intent(getContext(), LoginActivity.class), 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked: any result other than RESULT_OK sends MainActivity back
        // to its previous tab, and OK triggers a fresh load.
        if (resultCode != Activity.RESULT_OK) {
            ((MainActivity) getActivity()).backToPreviousTab();
        } else {
            showLoading();
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        loaded = true;
        cartPresenter.loadCart();
    }

    @Override
    public void showError(String error) {
        // Stops both the loading indicator and the swipe spinner, then shows the error view, whose
        // reload button calls onRefresh.
        super.showError(error);
        hideLoading();
        mSrFragmentCart.setRefreshing(false);
        mMsvFragmentCart.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    @Override
    public void onCartLoaded(HttpResult<List<CartBean>> httpResult) {
        needReload = false;
        mSrFragmentCart.setRefreshing(false);
        hideLoading();
        // Code 1 is success. Null data then leaves the view state as it was, -2 sends the user to
        // login, and any other code shows the error view.
        if (httpResult.code == 1) {
            if (httpResult.data != null) {
                if (httpResult.data.size() == 0) {
                    mMsvFragmentCart.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    cartItems.clear();
                    recalculateTotal(cartItems);
                    // StatusEvent carries the item count, 0 here, for other screens that listen on
                    // the bus.
                    RxBus.getInstance().post(new StatusEvent(0));
                } else {
                    mMsvFragmentCart.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                    cartItems.clear();
                    cartItems.addAll(httpResult.data);
                    // Every freshly loaded row starts checked, and the total covers all of them.
                    checkAllItems(cartItems);
                    // A new adapter is built on each load, but over the same cartItems instance
                    // that the event handlers edit.
                    cartAdapter = new CartAdapter(getContext(), R.layout.item_cart, cartItems);
                    mLvFragmentCart.setAdapter(cartAdapter);
                    RxBus.getInstance().post(new StatusEvent(cartItems.size()));
                }
            }
        } else if (httpResult.code == -2) {
            ToastUtils.showToast(getContext(), httpResult.msg);
            goToLogin();
        } else {
            mMsvFragmentCart.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    /**
     * Sets every row's flag and sums all quantities; rows with buyNum 1, 2 and 4 give totalNum 7
     * with select-all on.
     */
    private void checkAllItems(List<CartBean> cartItems) {
        totalNum = 0;
        for (CartBean cartItem : cartItems) {
            cartItem.flag = true;
            totalNum += cartItem.buyNum;
        }
        mtvSelectAll.setSelected(true);
        showTotalPrice(totalNum);
    }

    /**
     * Counts only checked rows; an empty list gives 0.
     */
    private void recalculateTotal(List<CartBean> cartItems) {
        LogUtils.logMessage("updateTotalPrice");
        totalNum = 0;
        for (CartBean item : cartItems) {
            if (item.flag) {
                totalNum += item.buyNum;
            }
        }
        showTotalPrice(totalNum);
    }

    @Override
    public void onCartUpdated(HttpResult httpResult) {
        loadingDialog.dismiss();
        switch (httpResult.code) {
            case -2:
                ToastUtils.showToast(getContext(), httpResult.msg);
                goToLogin();
                break;
            case -1:
                ToastUtils.showToast(getContext(), "删除失败！请刷新重试！");
                break;
            case 1:
                // A single delete removes the row chosen in showDeleteConfirm; a batch delete
                // removes every checked row.
                if (deletingSingle) {
                    cartItems.remove(selectedPosition);
                } else {
                    // Stepping i back after a removal is needed because later rows shift down. For
                    // checked A, checked B, unchecked C, removing A moves B to index 0, so index 0
                    // is tested again.
                    for (int i = 0; i < cartItems.size(); i++) {
                        if (cartItems.get(i).flag) {
                            cartItems.remove(i);
                            i--;
                        }
                    }
                }
                ToastUtils.showToast(getContext(), "删除成功！");
                int size = cartItems.size();
                // Other screens get the new count before the view updates.
                RxBus.getInstance().post(new StatusEvent(size));
                if (size == 0) {
                    mMsvFragmentCart.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    recalculateTotal(cartItems);
                    cartAdapter.notifyDataSetChanged();
                    // A batch delete that empties the cart also leaves edit mode; a single delete
                    // leaves the mode as it was.
                    if (!deletingSingle)
                        toggleEditMode();
                } else {
                    recalculateTotal(cartItems);
                    cartAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks cover destruction before initData created these objects.
        if (cartPresenter != null)
            cartPresenter.unsubscribe();
        if (subscriptions != null)
            subscriptions.unsubscribe();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the edit and cancel views call the same toggle, so either one flips the mode.
            case R.id.tv_fragment_cart_edit:
                toggleEditMode();
                break;
            case R.id.tv_fragment_cart_cancel_edit:
                toggleEditMode();
                break;
            case R.id.tv_fragment_cart_select_all:
                // Flips the select-all box, copies its new state into every row, then rebuilds the
                // total from scratch.
                mtvSelectAll.setSelected(!mtvSelectAll.isSelected());
                for (CartBean item : cartItems) {
                    item.flag = mtvSelectAll.isSelected();
                }
                if (cartAdapter != null)
                    cartAdapter.notifyDataSetChanged();
                recalculateTotal(cartItems);
                break;
            case R.id.btn_fragment_cart_ensure:
                // In edit mode the button deletes checked rows after a confirmation; otherwise it
                // starts settlement.
                if (editMode) {
                    new AlertDialog.Builder(getContext())
                            .setMessage("确认删除？")
                            .setNegativeButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    deleteSelected();
                                }
                            })
                            .setPositiveButton("取消", null)
                            .show();
                } else {
                    goToSettlement();
                }
                break;

        }
    }

    /**
     * Copies display fields from each checked row's proRecord, plus its quantity and ids, into a
     * list that Gson serializes as a JSON array; with nothing checked the array is empty.
     */
    private void goToSettlement() {
        List<SettlementGoodsBean> items = new ArrayList<>(); //购买的商品列表
        for (int i = 0; i < cartItems.size(); i++) {
            CartBean item = cartItems.get(i);
            if (item.flag) {
                SettlementGoodsBean settlementGoods = new SettlementGoodsBean();
                settlementGoods.title = item.proRecord.title;
                settlementGoods.imgPath = item.proRecord.imgPath;
                settlementGoods.total = item.proRecord.total;
                settlementGoods.buyNum = item.buyNum;
                settlementGoods.id = item.id;
                settlementGoods.proId = item.proId;
                items.add(settlementGoods);
            }
        }
        cartPresenter.settle(new Gson().toJson(items));
    }

    @Override
    public void onCartSettled(HttpResult httpResult) {
        switch (httpResult.code) {
            case 1:
                startActivity(new Intent(getContext(), SettlementActivity.class));
                break;

            case -2:
                ToastUtils.showToast(getContext(), httpResult.msg == null ? "请重新登录" : httpResult.msg);
                PrefsUtils.setLoggedIn(getContext(), false);
                startActivityForResult(new Intent(getContext(), LoginActivity.class), 1);
                break;

            default:
                ToastUtils.showToast(getContext(), httpResult.msg == null ? "请求出错，请重试" : httpResult.msg);
                break;
        }
    }

    /**
     * Joins checked ids with commas and drops the trailing comma, so ids 3 and 8 become "3,8". If
     * nothing is checked, it shows a toast and sends no request.
     */
    private void deleteSelected() {
        deletingSingle = false;
        StringBuffer buffer = new StringBuffer();
        for (CartBean item : cartItems) {
            if (item.flag)
                buffer.append(item.id).append(",");
        }
        if (buffer.length() == 0) {
            ToastUtils.showToast(getContext(), "请选择你要删除的商品！");
            return;
        }
        buffer.deleteCharAt(buffer.length() - 1);
        cartPresenter.deleteCart(buffer.toString());
        loadingDialog.show();
    }

    /**
     * Edit mode shows the cancel view, hides the total and relabels the bottom button for
     * deleting; leaving it reverses all three.
     */
    private void toggleEditMode() {
        editMode = !editMode;
        mTvFragmentCartEdit.setSelected(editMode);
        mTvFragmentCartCancelEdit.setSelected(editMode);
        mTvFragmentCartCancelEdit.setVisibility(editMode ? View.VISIBLE : View.GONE);
        mTvFragmentCartTotal.setVisibility(editMode ? View.GONE : View.VISIBLE);
        mBtnFragmentCartEnsure.setText(editMode ? "删除" : "确认支付");
    }
}
