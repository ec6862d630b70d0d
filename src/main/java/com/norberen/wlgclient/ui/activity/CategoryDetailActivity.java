/*
 * Lists goods for a category or a search query, with pull to refresh, paging and a cached first
 * page, and lets the user open a product, add it to the cart or buy it now. The search extra takes
 * precedence over typeFlag for every load. Buy now takes two requests: presenter adds one item to
 * the cart, and on success orderPresenter settles that cart line, with SettlementActivity opening
 * on code 1. buyGoods carries the chosen item from buyNow to those replies, and it stays null for
 * a plain add so that onAddCartResult only shows a toast. The activity implements GoodsDetailView
 * only to receive onSettleResult from orderPresenter, and its other callbacks from that view are
 * empty.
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

import com.google.gson.Gson;
import com.kennyc.view.MultiStateView;
import com.norberen.wlgclient.R;
import com.norberen.wlgclient.base.BaseActivity;
import com.norberen.wlgclient.bean.AddCartResultBean;
import com.norberen.wlgclient.bean.CategoryDetailBean;
import com.norberen.wlgclient.bean.GoodsDetailBean;
import com.norberen.wlgclient.bean.GoodsItemBean;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.bean.SettlementGoodsBean;
import com.norberen.wlgclient.event.FilterEvent;
import com.norberen.wlgclient.event.StatusEvent;
import com.norberen.wlgclient.presenter.ChatPresenter;
import com.norberen.wlgclient.presenter.ShopPresenter;
import com.norberen.wlgclient.presenter2.CategoryDetailPresenter;
import com.norberen.wlgclient.presenter2.GoodsDetailPresenterImpl;
import com.norberen.wlgclient.ui.adapter.CategoryDetailAdapter;
import com.norberen.wlgclient.ui.view.CategoryDetailView;
import com.norberen.wlgclient.ui.view.GoodsDetailView;
import com.norberen.wlgclient.ui.widget.BottomRefreshListView;
import com.norberen.wlgclient.utils.PrefsUtils;
import com.norberen.wlgclient.utils.RxBus;
import com.norberen.wlgclient.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类或搜索的商品列表：extra typeFlag 为分类，search 为搜索关键字，Title 为标题
 */
public class CategoryDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, CategoryDetailView, GoodsDetailView, BottomRefreshListView.OnLoadMoreListener {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.sr_category_detail)
    SwipeRefreshLayout mSrCategoryDetail;
    @BindView(R.id.lv_category_detail)
    BottomRefreshListView mLvCategoryDetail;
    @BindView(R.id.msv_category_detail)
    MultiStateView mMsvCategoryDetail;
    /**
     * Holds a CategoryDetailPresenter, which loads pages, reads the cache and adds goods to the
     * cart.
     */
    private ShopPresenter presenter;
    // submits the cart order for buy now, as on the goods detail screen
    private ChatPresenter orderPresenter;
    /**
     * The category to list when search is null, read from the intent once.
     */
    private String typeFlag;
    private String search;
    /**
     * Created with the first non-empty page and shared with the adapter, so later pages are added
     * in place.
     */
    private List<GoodsItemBean> goodsList;
    /**
     * Created once, on the first non-empty page, and afterwards only notified.
     */
    private CategoryDetailAdapter adapter;
    // the goods being bought now; null for a plain add to cart
    private GoodsItemBean buyGoods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_detail);
        ButterKnife.bind(this);
        typeFlag = getIntent().getStringExtra("typeFlag");
        search = getIntent().getStringExtra("search");
        String title = getIntent().getStringExtra("Title");
        // Without a Title extra, the title falls back to the goods_list string.
        initViews(title == null ? getString(R.string.goods_list) : title);
        presenter = new CategoryDetailPresenter(this, this);
        // Both presenters report to this activity, the first through CategoryDetailView and the
        // second through GoodsDetailView.
        orderPresenter = new GoodsDetailPresenterImpl(this, this);
        mMsvCategoryDetail.setViewState(MultiStateView.VIEW_STATE_LOADING);
        // The cached first page shows at once, then the request replaces it.
        presenter.loadCachedCategory(search != null ? search : typeFlag);
        onRefresh();
    }

    private void initViews(String title) {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mToolbarTitle.setText(title);
        mSrCategoryDetail.setColorSchemeResources(R.color.color_main);
        mSrCategoryDetail.setOnRefreshListener(this);
        mMsvCategoryDetail.getView(MultiStateView.VIEW_STATE_ERROR)
                .findViewById(R.id.btn_error_reload)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Shows BaseActivity's loading indicator, which onCategoryDetailLoaded and
                        // showError hide again.
                        showLoading();
                        onRefresh();
                    }
                });
        // Pull to refresh works only while the list is at its top, so dragging in a scrolled list
        // scrolls it instead.
        mLvCategoryDetail.setOnTopListener(new BottomRefreshListView.OnTopListener() {
            @Override
            public void onTopChanged(boolean topState) {
                mSrCategoryDetail.setEnabled(topState);
            }
        });
        mLvCategoryDetail.setOnLoadMoreListener(this);
    }

    /**
     * Used by the swipe, the reload button and onCreate. The search query wins when both extras
     * are set.
     */
    @Override
    public void onRefresh() {
        if (search != null) {
            presenter.searchGoods(search);
        } else {
            presenter.loadCategory(typeFlag);
        }
    }

    /**
     * Continues whichever of search or category this screen shows.
     */
    @Override
    public void onLoadMore() {
        if (search != null) {
            presenter.loadMoreSearch();
        } else {
            presenter.loadMoreCategory();
        }
    }

    /**
     * Resets every indicator, because the failure may come from a refresh, a page append or a cart
     * request.
     */
    @Override
    public void showError(String errorMsg) {
        super.showError(errorMsg);
        hideLoading();
        mSrCategoryDetail.setRefreshing(false);
        mMsvCategoryDetail.setViewState(MultiStateView.VIEW_STATE_ERROR);
        mLvCategoryDetail.onLoadComplete();
    }

    /**
     * Handles page one. hideLoading also covers the indicator shown by the reload button.
     */
    @Override
    public void onCategoryDetailLoaded(HttpResult<CategoryDetailBean> result) {
        mSrCategoryDetail.setRefreshing(false);
        hideLoading();
        if (result.code == 1) {
            mLvCategoryDetail.setAllLoaded(!result.data.page.isHasNext);
            List<GoodsItemBean> list = result.data.page.result;
            // An empty page shows the empty state and leaves goodsList and the adapter as they
            // were.
            if (list == null || list.size() == 0) {
                mMsvCategoryDetail.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            } else {
                mMsvCategoryDetail.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                if (goodsList == null) {
                    goodsList = new ArrayList<>();
                }
                goodsList.clear();
                goodsList.addAll(list);
                // The adapter holds goodsList itself, so after the first page a clear, an addAll
                // and a notify are enough.
                if (adapter == null) {
                    adapter = new CategoryDetailAdapter(this, R.layout.item_category_detail, goodsList);
                    mLvCategoryDetail.setAdapter(adapter);
                }
                adapter.notifyDataSetChanged();
            }
        } else {
            // On failure, result.msg is shown as it is, with no fallback text.
            mMsvCategoryDetail.setViewState(MultiStateView.VIEW_STATE_ERROR);
            ToastUtils.showToast(this, result.msg);
        }
    }

    /**
     * The next page: appended to the list.
     */
    @Override
    public void onCategoryDetailAppended(HttpResult<CategoryDetailBean> result) {
        // Called first, so the load-more state ends on every outcome.
        mLvCategoryDetail.onLoadComplete();
        if (result.code == 1) {
            mLvCategoryDetail.setAllLoaded(!result.data.page.isHasNext);
            List<GoodsItemBean> list = result.data.page.result;
            // A null page adds nothing, but the adapter is still notified.
            if (list != null)
                goodsList.addAll(list);

            adapter.notifyDataSetChanged();
        } else {
            ToastUtils.showToast(this, result.msg);
        }
    }

    /**
     * GoodsDetailActivity receives the product id as a string extra named proId.
     */
    public void showDetail(GoodsItemBean item) {
        Intent intent = new Intent(this, GoodsDetailActivity.class);
        intent.putExtra("proId", String.valueOf(item.proId));
        startActivity(intent);
    }

    /**
     * Clearing buyGoods makes the cart reply end in a toast instead of a settlement.
     */
    public void addToCart(GoodsItemBean item) {
        buyGoods = null;
        requestAddCart(item);
    }

    /**
     * Kept until onSettleResult, or overwritten by the next add or buy.
     */
    public void buyNow(GoodsItemBean item) {
        buyGoods = item;
        requestAddCart(item);
    }

    /**
     * Without login nothing is sent, and the user goes to LoginActivity. The quantity is fixed at
     * "1", and item.id is sent along with proId and the token.
     */
    private void requestAddCart(GoodsItemBean item) {
        if (PrefsUtils.isLoggedIn(this)) {
            presenter.addToCart(String.valueOf(item.proId), "1", item.id, PrefsUtils.getUserToken(this));
        } else {
            goToLogin();
        }
    }

    @Override
    public void onAddCartResult(HttpResult<AddCartResultBean> result) {
        switch (result.code) {
            case 1:
                // On success the cart count goes out as a StatusEvent, followed by a FilterEvent,
                // before either buy now or the toast.
                RxBus.getInstance().post(new StatusEvent(result.data.cartNum));
                RxBus.getInstance().post(new FilterEvent());
                if (buyGoods != null) {
                    // Buy now settles the cart line that the server just created, identified by
                    // result.data.cartId.
                    orderPresenter.settle(new Gson().toJson(buildSettlementGoods(buyGoods, result.data.cartId)));
                } else {
                    ToastUtils.showToast(this, "添加购物车成功");
                }
                break;
            case -2:
                // Code -2 leaves buyGoods as it was. The next addToCart or buyNow sets it again
                // before any request.
                ToastUtils.showToast(this, result.msg == null ? getString(R.string.login_out_date) : result.msg);
                goToLogin();
                break;
            default:
                ToastUtils.showToast(this, result.msg == null ? "添加购物车失败！" : result.msg);
                break;
        }
    }

    /**
     * One item of one buy, as the goods detail screen builds it for buy now.
     */
    private ArrayList<SettlementGoodsBean> buildSettlementGoods(GoodsItemBean item, int cartId) {
        // Builds one item, with buyNum 1 to match the quantity added and id set to the cart id,
        // not the product id.
        ArrayList<SettlementGoodsBean> goods = new ArrayList<>();
        SettlementGoodsBean settlementGoodsBean = new SettlementGoodsBean();
        settlementGoodsBean.proId = item.proId;
        settlementGoodsBean.title = item.title;
        settlementGoodsBean.imgPath = item.imgPath;
        settlementGoodsBean.total = item.total;
        settlementGoodsBean.buyNum = 1;
        settlementGoodsBean.id = cartId;
        goods.add(settlementGoodsBean);
        return goods;
    }

    /**
     * settle is requested only from onAddCartResult, so this reply always belongs to a buy now.
     */
    @Override
    public void onSettleResult(HttpResult result) {
        // The cart order of buy now: 1 opens settlement.
        switch (result.code) {
            case 1:
                startActivity(new Intent(this, SettlementActivity.class));
                break;
            case -2:
                ToastUtils.showToast(this, result.msg == null ? "请重新登录" : result.msg);
                goToLogin();
                break;
            default:
                ToastUtils.showToast(this, result.msg == null ? "请求出错，请重试" : result.msg);
                break;
        }
        // Cleared after every outcome, so a later plain add is not taken for a buy.
        buyGoods = null;
    }

    /**
     * Left empty because orderPresenter is used here only for settling.
     */
    @Override
    public void onFocusResult(int state) {
    }

    @Override
    public void onGoodsDetailLoaded(HttpResult<GoodsDetailBean> result) {
    }

    /**
     * Clears the stored login flag and opens LoginActivity. Callers show their own toast first,
     * except requestAddCart.
     */
    private void goToLogin() {
        PrefsUtils.setLoggedIn(this, false);
        startActivityForResult(new Intent(this, LoginActivity.class), 1);
    }

    /**
     * Both presenters are unsubscribed, not only the list presenter.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unsubscribe();
        orderPresenter.unsubscribe();
    }
}
