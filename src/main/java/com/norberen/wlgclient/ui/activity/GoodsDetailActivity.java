/*
 * Shows one product's detail page, chosen by the proId intent extra, and lets the user follow it,
 * add an amount to the cart, or buy at once. onCreate binds views and sets up pull-to-refresh, the
 * error reload button and an RxBus MessageEvent subscription, then starts the first load. Every
 * reload goes through requestGoodsDetail, which sends the user token only when logged in. The
 * presenter answers through onGoodsDetailLoaded, onAddCartResult, onSettleResult, onFocusResult
 * and showError. Buying is a chain: addToCart with buyImmediately set, then settle with a JSON
 * item list, then SettlementActivity when settle returns code 1.
 */
package com.norberen.wlgclient.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import rx.Subscription;
import rx.functions.Action1;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.kennyc.view.MultiStateView;
import com.norberen.wlgclient.R;
import com.norberen.wlgclient.base.BaseActivity;
import com.norberen.wlgclient.bean.AddCartResultBean;
import com.norberen.wlgclient.bean.GoodsDetailBean;
import com.norberen.wlgclient.bean.GoodsItemBean;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.bean.SettlementGoodsBean;
import com.norberen.wlgclient.event.FilterEvent;
import com.norberen.wlgclient.event.MessageEvent;
import com.norberen.wlgclient.event.StatusEvent;
import com.norberen.wlgclient.presenter.ChatPresenter;
import com.norberen.wlgclient.presenter2.GoodsDetailPresenterImpl;
import com.norberen.wlgclient.ui.adapter.BannerImageHolder;
import com.norberen.wlgclient.ui.view.GoodsDetailView;
import com.norberen.wlgclient.ui.widget.AmountButton;
import com.norberen.wlgclient.ui.widget.VpSwipeRefreshLayout;
import com.norberen.wlgclient.utils.HtmlBuilder;
import com.norberen.wlgclient.utils.LogUtils;
import com.norberen.wlgclient.utils.PrefsUtils;
import com.norberen.wlgclient.utils.RxBus;
import com.norberen.wlgclient.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener, GoodsDetailView {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rl_goods_detail_trend)
    RelativeLayout mRlGoodsDetailTrend;
    @BindView(R.id.ns_goods_detail)
    NestedScrollView mNsGoodsDetail;
    @BindView(R.id.tv_goods_detail_title)
    TextView mTvGoodsDetailTitle;
    @BindView(R.id.tv_goods_detail_subtitle)
    TextView mTvGoodsDetailSubtitle;
    @BindView(R.id.pb_goods_detail)
    ProgressBar mPbGoodsDetail;
    @BindView(R.id.tv_goods_detail_price)
    TextView mTvGoodsDetailPrice;
    @BindView(R.id.tv_goods_detail_total)
    TextView mTvGoodsDetailTotal;
    @BindView(R.id.tv_goods_detail_has_join)
    TextView mTvGoodsDetailHasJoin;
    @BindView(R.id.tv_goods_detail_left)
    TextView mTvGoodsDetailLeft;
    @BindView(R.id.tv_goods_detail_concern)
    TextView mTvGoodsDetailConcern;
    @BindView(R.id.btn_goods_detail_add_to_cart)
    Button mBtnAddToCart;
    @BindView(R.id.btn_goods_detail_buy)
    Button mBtnBuy;
    @BindView(R.id.rl_goods_detail_bottom)
    RelativeLayout mRlGoodsDetailBottom;
    @BindView(R.id.sr_goods_detail)
    VpSwipeRefreshLayout mSrGoodsDetail;
    @BindView(R.id.activity_goods_detail)
    LinearLayout mActivityGoodsDetail;
    @BindView(R.id.rl_goods_detail_record)
    RelativeLayout mRlGoodsDetailRecord;
    @BindView(R.id.rl_goods_detail_share)
    RelativeLayout mRlGoodsDetailShare;
    @BindView(R.id.rl_goods_detail_pre_record)
    RelativeLayout mRlGoodsDetailPreRecord;
    @BindView(R.id.convenient_banner_goods_detail)
    ConvenientBanner mConvenientBannerGoodsDetail;
    @BindView(R.id.tv_goods_detail_consult)
    TextView mTvGoodsDetailConsult;
    @BindView(R.id.rl_goods_detail_consult)
    RelativeLayout mRlGoodsDetailConsult;
    @BindView(R.id.tv_goods_detail_five)
    TextView mTvGoodsDetailFive;
    @BindView(R.id.tv_goods_detail_ten)
    TextView mTvGoodsDetailTen;
    @BindView(R.id.tv_goods_detail_twenty)
    TextView mTvGoodsDetailTwenty;
    @BindView(R.id.tv_goods_detail_buy_left)
    TextView mTvGoodsDetailBuyLeft;
    @BindView(R.id.ab_goods_detail)
    AmountButton mAbGoodsDetail;
    @BindView(R.id.mv_goods_detail)
    MultiStateView mMultiStateView;
    @BindView(R.id.tv_goods_detail)
    TextView mTvGoodsDetail;
    /**
     * Declared as ChatPresenter but holds a GoodsDetailPresenterImpl; all load, cart, settle and
     * follow requests go through it.
     */
    private ChatPresenter presenter;
    /**
     * Null until onGoodsDetailLoaded succeeds; the consult, record, share, past-record and trend
     * clicks, as well as addToCart, read fields from it.
     */
    private GoodsItemBean goodsDetail;
    /**
     * Set by the buy and add-to-cart clicks, and read by onAddCartResult to decide whether a
     * successful add continues on to settle.
     */
    private boolean buyImmediately;
    /**
     * Remaining stock, total minus hasJoin, which becomes the amount button's maximum.
     */
    private int maxBuyNum;
    /**
     * Most recent list built for settlement; it serves as the source of the JSON that is sent to
     * settle.
     */
    private ArrayList<SettlementGoodsBean> settlementGoods;
    /**
     * Read from the intent in initViews; when it is null, loadGoodsDetailIfValid skips the first
     * load and shows a toast.
     */
    private String proId;
    /**
     * Unsubscribed in onDestroy so that bus events stop triggering reloads after the screen is
     * gone.
     */
    private Subscription busSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        ButterKnife.bind(this);
        initViews();
        bindClickListeners();
        // Must run after initViews, which creates the presenter and reads proId.
        loadGoodsDetailIfValid();
        onInitDone();

    }

    public void initViews() {
        initToolbar();
        // 初始化swipe refresh layout
        mSrGoodsDetail.setColorSchemeResources(R.color.color_main);
        mSrGoodsDetail.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner keeps turning until onGoodsDetailLoaded or showError calls
                // setRefreshing(false).
                requestGoodsDetail();
            }
        });
        // 初始化文字
        mTvGoodsDetailConsult.setText(new HtmlBuilder()
                .appendColoredText("图文参考", "#393939")
                .appendColoredText("(建议在wifi环境下浏览)", "#00a9ff")
                .build());
        presenter = new GoodsDetailPresenterImpl(this, this);
        // Read here rather than in onCreate, so every later request uses this value.
        proId = getIntent().getStringExtra("proId");
        // The error view's reload button shares onClick and ends up in the btn_error_reload case.
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR)
                .findViewById(R.id.btn_error_reload)
                .setOnClickListener(this);
        // 注册RxBus监听
        busSubscription = RxBus.getInstance().toObservable(MessageEvent.class).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                // Any MessageEvent on the bus triggers a reload; none of the event's fields are
                // used.
                onMessage((MessageEvent) o);
            }

            public void onMessage(MessageEvent event) {
                requestGoodsDetail();
            }
        });
    }

    private void initToolbar() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mToolbarTitle.setText("商品详情");
    }

    private void bindClickListeners() {
        mBtnAddToCart.setOnClickListener(this);
        mBtnBuy.setOnClickListener(this);
        mTvGoodsDetailConcern.setOnClickListener(this);
        mTvGoodsDetailFive.setOnClickListener(this);
        mTvGoodsDetailTen.setOnClickListener(this);
        mTvGoodsDetailTwenty.setOnClickListener(this);
        mTvGoodsDetailBuyLeft.setOnClickListener(this);
        mRlGoodsDetailConsult.setOnClickListener(this);
        mRlGoodsDetailRecord.setOnClickListener(this);
        mRlGoodsDetailShare.setOnClickListener(this);
        mRlGoodsDetailPreRecord.setOnClickListener(this);
        mRlGoodsDetailTrend.setOnClickListener(this);
    }


    private void loadGoodsDetailIfValid() {
        if (proId != null) {
            // The loading state holds until a callback replaces it with the content, empty or
            // error state.
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
            showLoading();
            requestGoodsDetail();
        } else {
            ToastUtils.showToast(this, "获取商品信息失败！");
        }
    }

    private void requestGoodsDetail() {
        // Logged-in users send their token; otherwise null is passed in its place.
        if (PrefsUtils.isLoggedIn(this)) {
            presenter.loadGoodsDetail(proId, PrefsUtils.getUserToken(this));
        } else {
            presenter.loadGoodsDetail(proId, null);
        }
    }

    private void onInitDone() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The guard avoids restarting a banner that is already turning; pages advance every 5 *
        // 1000 = 5000 ms.
        if (!mConvenientBannerGoodsDetail.isTurning()) {
            mConvenientBannerGoodsDetail.startTurning(5 * 1000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mConvenientBannerGoodsDetail.stopTurning();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_goods_detail_five:
                mAbGoodsDetail.setAmount(5);
                break;
            case R.id.tv_goods_detail_ten:
                mAbGoodsDetail.setAmount(10);
                break;
            case R.id.tv_goods_detail_twenty:
                mAbGoodsDetail.setAmount(20);
                break;
            case R.id.tv_goods_detail_buy_left:
                // The maximum here is maxBuyNum, set in onGoodsDetailLoaded.
                mAbGoodsDetail.setAmount(mAbGoodsDetail.getMax());
                break;
            case R.id.rl_goods_detail_consult:
                Intent consultIntent = new Intent(this, WebViewActivity.class);
                consultIntent.putExtra("Title", getResources().getString(R.string.consult));
                // The product's describes field goes to WebViewActivity as its HTML.
                consultIntent.putExtra("Html", goodsDetail.describes);
                startActivity(consultIntent);
                break;
            case R.id.rl_goods_detail_record:
                Intent recordIntent = new Intent(this, GoodsDetailListActivity.class);
                // loadState chooses the list GoodsDetailListActivity shows: 1 for this case, which
                // passes goodsDetail.id under "deadline", 2 for past records and 3 for shares,
                // which both pass proId.
                recordIntent.putExtra("loadState", 1);
                recordIntent.putExtra("deadline", goodsDetail.id);
                startActivity(recordIntent);
                break;
            case R.id.rl_goods_detail_share:
                Intent shareIntent = new Intent(this, GoodsDetailListActivity.class);
                shareIntent.putExtra("loadState", 3);
                shareIntent.putExtra("proId", goodsDetail.proId);
                startActivity(shareIntent);
                break;
            case R.id.rl_goods_detail_pre_record:
                Intent pastRecordIntent = new Intent(this, GoodsDetailListActivity.class);
                pastRecordIntent.putExtra("loadState", 2);
                pastRecordIntent.putExtra("proId", goodsDetail.proId);
                startActivity(pastRecordIntent);
                break;
            case R.id.rl_goods_detail_trend:
                Intent trendIntent = new Intent(this, GoodsDetailTrendActivity.class);
                // Only this case converts proId to a String before putting it in the intent.
                trendIntent.putExtra("proId", String.valueOf(goodsDetail.proId));
                startActivity(trendIntent);
                break;
            case R.id.tv_goods_detail_concern:
                toggleConcern();
                break;
            case R.id.btn_goods_detail_buy:
                // The flag has to be set before addToCart, because onAddCartResult reads it once
                // the request comes back.
                buyImmediately = true;
                addToCart();
                break;
            case R.id.btn_goods_detail_add_to_cart:
                buyImmediately = false;
                addToCart();
                break;
            case R.id.btn_error_reload:
                requestGoodsDetail();
                break;
        }
    }

    /**
     * Builds the one-item list that is sent to settle, with id taken from the add-cart response;
     * for example, amount "10" and cartId 42 produce one item with buyNum 10 and id 42.
     */
    private ArrayList<SettlementGoodsBean> buildSettlementGoods(int cartId) {
        ArrayList<SettlementGoodsBean> goods = new ArrayList<>();
        SettlementGoodsBean settlementGoodsBean = new SettlementGoodsBean();
        // Throws NumberFormatException if proId or the amount is not numeric text. Only the first
        // proAttrs entry supplies the image; goods without one have none.
        settlementGoodsBean.proId = Integer.parseInt(proId);
        settlementGoodsBean.title = goodsDetail.title;
        settlementGoodsBean.imgPath = goodsDetail.proAttrs == null || goodsDetail.proAttrs.isEmpty()
                ? null : goodsDetail.proAttrs.get(0).minImgPath;
        // total is copied from the loaded detail, the same value that is displayed as the price.
        settlementGoodsBean.total = goodsDetail.total;
        settlementGoodsBean.buyNum = Integer.parseInt(mAbGoodsDetail.getAmount());
        settlementGoodsBean.id = cartId;
        goods.add(settlementGoodsBean);
        return goods;
    }

    private void goToSettlement() {
        // Opened with no extras; the items were sent to the server by settle beforehand.
        startActivity(new Intent(this, SettlementActivity.class));
        // The buy-now flag is cleared here, after settlement opens, and by a plain add to cart.
        buyImmediately = false;
    }

    private void addToCart() {
        if (PrefsUtils.isLoggedIn(this)) {
            // Only empty text is rejected here; the amount is passed on as a string.
            String number = mAbGoodsDetail.getAmount();
            if (TextUtils.isEmpty(number)) {
                ToastUtils.showToast(this, "请输入要加入购物车的数量！");
                return;
            }
            // The third argument is goodsDetail.id, which comes from the last successful load.
            presenter.addToCart(
                    proId,
                    number,
                    goodsDetail.id,
                    PrefsUtils.getUserToken(this)
            );
        } else {
            // A later RESULT_OK from login reloads the detail through onActivityResult.
            goToLogin();
        }
    }

    @Override
    public void onAddCartResult(HttpResult<AddCartResultBean> result) {
        // Only codes 1, -2 and -1 are handled; any other code produces no feedback.
        switch (result.code) {
            case 1:
                // Code 1: broadcasts the new cart count and a FilterEvent, then either submits the
                // JSON item list via settle (buy now) or shows a toast.
                RxBus.getInstance().post(new StatusEvent(result.data.cartNum));
                RxBus.getInstance().post(new FilterEvent());
                if (buyImmediately) {
                    settlementGoods = buildSettlementGoods(result.data.cartId);
                    presenter.settle(new Gson().toJson(settlementGoods));
                } else {
                    ToastUtils.showToast(this, "添加购物车成功");
                }
                break;
            case -2:
                if (result.msg != null) {
                    ToastUtils.showToast(this, result.msg);
                } else {
                    ToastUtils.showToast(this, getString(R.string.login_out_date));
                }
                // Code -2 clears the login flag but does not open login, unlike the same code in
                // onSettleResult.
                PrefsUtils.setLoggedIn(this, false);
                break;
            case -1:
                if (result.msg != null) {
                    ToastUtils.showToast(this, result.msg);
                } else {
                    ToastUtils.showToast(this, "添加购物车失败！");
                }
                break;
        }
    }

    @Override
    public void onSettleResult(HttpResult result) {
        // Code 1 proceeds; -2 forces a new login; every other code falls to the default toast.
        switch (result.code) {
            case 1:
                goToSettlement();
                break;
            case -2:
                ToastUtils.showToast(this, result.msg == null ? "请重新登录" : result.msg);
                PrefsUtils.setLoggedIn(this, false);
                // Request code 1; onActivityResult ignores the request code and reloads on
                // RESULT_OK.
                startActivityForResult(new Intent(this, LoginActivity.class), 1);
                break;
            default:
                ToastUtils.showToast(this, result.msg == null ? "请求出错，请重试" : result.msg);
                break;
        }
    }

    private void toggleConcern() {
        if (PrefsUtils.isLoggedIn(this)) {
            // Disabled to prevent a second toggle while one is pending. It is re-enabled in
            // onFocusResult or showError.
            mTvGoodsDetailConcern.setEnabled(false);
            presenter.addFocus(
                    proId,
                    PrefsUtils.getUserToken(this)
            );
        } else {
            goToLogin();
        }
    }

    @Override
    public void showError(String error) {
        super.showError(error);
        // This runs for every failed presenter call, including cart and follow requests, so any
        // failure switches the page to the error state.
        hideLoading();
        mSrGoodsDetail.setRefreshing(false);
        mTvGoodsDetailConcern.setEnabled(true);
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    @Override
    public void onGoodsDetailLoaded(HttpResult<GoodsDetailBean> result) {
        mSrGoodsDetail.setRefreshing(false);
        hideLoading();
        // For codes other than 1, -1 shows the empty view and -2 opens login; any other code
        // leaves the view state unchanged.
        if (result.code != 1) {
            ToastUtils.showToast(this, result.msg);
            if (result.code == -1) {
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            } else if (result.code == -2) {
                goToLogin();
            }
        } else {
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            updateConcernButton(result);
            // From here on the click handlers can read goodsDetail.
            goodsDetail = result.data.proRecord;
            // 轮播图
            List<GoodsItemBean.ProAttrsBean> bannerList = goodsDetail.proAttrs;
            setupBanner(bannerList);
            // For example, total 100 and hasJoin 30 give a maximum of 70, the same number shown as
            // left.
            maxBuyNum = goodsDetail.total - goodsDetail.hasJoin;
            mAbGoodsDetail.setMaxValue(maxBuyNum);
            // With deadline 12 and title "X", this shows "(第12期)X".
            mTvGoodsDetailTitle.setText("(第".concat(String.valueOf(goodsDetail.deadline)).concat("期)").concat(goodsDetail.title));
            mTvGoodsDetailSubtitle.setText(goodsDetail.subtitle);
            // The bar shows hasJoin out of total, so 30 of 100 fills 30%.
            mPbGoodsDetail.setMax(goodsDetail.total);
            mPbGoodsDetail.setProgress(goodsDetail.hasJoin);
            // The price is always shown with ".00" after the integer total, so 100 shows as
            // "价值：￥100.00".
            mTvGoodsDetailPrice.setText("价值：￥" + goodsDetail.total + ".00");
            mTvGoodsDetailTotal.setText(String.valueOf(goodsDetail.total));
            mTvGoodsDetailHasJoin.setText(String.valueOf(goodsDetail.hasJoin));
            mTvGoodsDetailLeft.setText(String.valueOf(goodsDetail.total - goodsDetail.hasJoin));
        }
    }

    private void setupBanner(List<GoodsItemBean.ProAttrsBean> bannerList) {
        final ArrayList<String> urls = buildBannerUrls(bannerList);
        // A null attribute list leaves the banner as it was.
        if (urls == null)
            return;
        // Looping is turned off for zero or one image; it is never turned back on here for larger
        // lists.
        if (urls.size() <= 1) {
            mConvenientBannerGoodsDetail.setCanLoop(false);
        }
        mConvenientBannerGoodsDetail.setPages(new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new BannerImageHolder(ImageView.ScaleType.FIT_CENTER);
            }
        }, urls).setPageIndicator(new int[]{
                R.drawable.shape_ic_indicator, R.drawable.shape_ic_indicator_focused
        });
        mConvenientBannerGoodsDetail.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(GoodsDetailActivity.this, PhotoBrowserActivity.class);
                // The browser receives the full URL list and opens at the image that was tapped.
                intent.putExtra("IMAGES", urls);
                intent.putExtra("POSITION", position);
                GoodsDetailActivity.this.startActivity(intent);
            }
        });
    }

    private ArrayList<String> buildBannerUrls(List<GoodsItemBean.ProAttrsBean> bannerList) {
        ArrayList<String> urls = null;
        if (bannerList != null) {
            LogUtils.logMessage("bannerList size:" + bannerList.size());
            urls = new ArrayList<>();
            for (int i = 0; i < bannerList.size(); i++) {
                // The banner uses maxImgPath, while buildSettlementGoods takes minImgPath from the
                // first entry.
                urls.add(bannerList.get(i).maxImgPath);
            }
        }
        return urls;
    }

    @Override
    public void onFocusResult(int state) {
        // Re-enabled before the switch so the button works again after any outcome, failure
        // included.
        mTvGoodsDetailConcern.setEnabled(true);
        // State 0 means unfollowed and 1 means followed; any other value leaves the text and
        // selection unchanged.
        switch (state) {
            case 0:
                ToastUtils.showToast(this, "取消关注成功！");
                mTvGoodsDetailConcern.setText("关注");
                mTvGoodsDetailConcern.setSelected(false);
                break;
            case 1:
                ToastUtils.showToast(this, "关注成功！");
                mTvGoodsDetailConcern.setText("已关注");
                mTvGoodsDetailConcern.setSelected(true);
                break;
            default:
                ToastUtils.showToast(this, "操作失败！请重试！");
                break;
        }
    }

    private void goToLogin() {
        // Clears the stored login flag before opening login, so isLoggedIn reports false until
        // login succeeds.
        PrefsUtils.setLoggedIn(this, false);
        startActivityForResult(new Intent(this, LoginActivity.class), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code with RESULT_OK reloads the detail, so a fresh token is used.
        if (resultCode == RESULT_OK) {
            requestGoodsDetail();
        }
    }

    private void updateConcernButton(HttpResult<GoodsDetailBean> result) {
        // Only follow == 1 counts as followed; any other value shows the unfollowed state.
        if (result.data.follow == 1) {
            mTvGoodsDetailConcern.setText("已关注");
            mTvGoodsDetailConcern.setSelected(true);
        } else {
            mTvGoodsDetailConcern.setText("关注");
            mTvGoodsDetailConcern.setSelected(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The bus subscription is released only if it was created, which the null check covers.
        presenter.unsubscribe();
        if (busSubscription != null) {
            busSubscription.unsubscribe();
        }
    }

}
