/*
 * Runs the checkout screen: onCreate binds views, wires listeners and a single pay-type entry,
 * then loadData asks the presenter for the user and the cart settlement at the same time. The two
 * callbacks share the hasUserLoaded and hasSettlementLoaded flags, so the loader and the content
 * view follow whichever response arrives last, and both feed lebiCount and sumMoney into
 * updatePayAmount, which sets otherPayAmount. Submitting either pays wholly in lebi through the
 * presenter or starts a PayManager payment, and success on either path goes through
 * goToPaySuccess. A refused session (code -2) opens LoginActivity for a result, and
 * onActivityResult then reloads or falls back to MainActivity.
 */
package com.norberen.wlgclient.ui.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import rx.Subscription;
import rx.functions.Action1;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgclient.R;
import com.norberen.wlgclient.base.BaseActivity;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.bean.LoginUserBean;
import com.norberen.wlgclient.bean.PayTypeBean;
import com.norberen.wlgclient.bean.SettlementBean;
import com.norberen.wlgclient.bean.SettlementGoodsBean;
import com.norberen.wlgclient.event.ExitEvent;
import com.norberen.wlgclient.event.FilterEvent;
import com.norberen.wlgclient.event.MessageEvent;
import com.norberen.wlgclient.event.NoticeEvent;
import com.norberen.wlgclient.event.ScrollEvent;
import com.norberen.wlgclient.pay.PayManager;
import com.norberen.wlgclient.presenter.SettingsPresenter;
import com.norberen.wlgclient.presenter2.SettlementPresenter;
import com.norberen.wlgclient.ui.adapter.PayTypeAdapter;
import com.norberen.wlgclient.ui.adapter.SettlementGoodsAdapter;
import com.norberen.wlgclient.ui.view.SettlementView;
import com.norberen.wlgclient.ui.widget.NoScrollListView;
import com.norberen.wlgclient.utils.DensityUtils;
import com.norberen.wlgclient.utils.HtmlBuilder;
import com.norberen.wlgclient.utils.ListViewUtils;
import com.norberen.wlgclient.utils.LogUtils;
import com.norberen.wlgclient.utils.PrefsUtils;
import com.norberen.wlgclient.utils.RxBus;
import com.norberen.wlgclient.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 确认结算页面
 */
public class SettlementActivity extends BaseActivity implements View.OnClickListener, PayManager.PayCallback, SettlementView {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.msv_settlement)
    MultiStateView mMsvSettlement;
    @BindView(R.id.lv_settlement_goods)
    ListView mLvSettlement;
    @BindView(R.id.tv_settlement_fold)
    TextView mTvSettlementFold;
    @BindView(R.id.tv_settlement_item_counts)
    TextView mTvSettlementItemCounts;
    @BindView(R.id.tv_settlement_total)
    TextView mTvSettlementTotal;
    @BindView(R.id.rl_settlement_use_lebi)
    RelativeLayout mRlSettlementUseLebi;
    @BindView(R.id.tv_settlement_lebi)
    TextView mTvSettlementLebi;
    @BindView(R.id.rl_settlement_fold)
    RelativeLayout mRlSettlementFold;
    @BindView(R.id.tv_settlement_charge_amount)
    TextView mTvSettlementChargeAmount;
    @BindView(R.id.tv_settlement_charge)
    TextView mTvSettlementCharge;
    @BindView(R.id.lv_settlement_charge_type)
    NoScrollListView mLvSettlementChargeType;
    @BindView(R.id.btn_settlement_submit)
    Button mBtnSettlementSubmit;
    /**
     * Declared as SettingsPresenter but built as a SettlementPresenter in initAdapters; it answers
     * through the SettlementView callbacks on this activity.
     */
    private SettingsPresenter settlementPresenter;
    /**
     * Created on the first successful settlement load and refilled in place afterwards, so the
     * adapter built on it keeps showing the current cart.
     */
    private ArrayList<SettlementGoodsBean> goodsList;
    /**
     * itemHeight and totalHeight come from the last settlement load and are used directly as
     * layout heights at the two ends of the fold animation; lebiCount, sumMoney and otherPayAmount
     * are whole amounts used by updatePayAmount.
     */
    private int totalHeight, itemHeight, lebiCount, sumMoney, otherPayAmount;
    /**
     * Lebi use and the collapsed list both start on; every loadData resets the two loaded flags,
     * and each is set again by its own callback.
     */
    private boolean useLebi = true, isCollapsed = true, hasUserLoaded, hasSettlementLoaded;
    private SettlementGoodsAdapter goodsAdapter;
    private List<PayTypeBean> payTypes;
    private PayTypeAdapter payTypeAdapter;
    /**
     * Kept so that onDestroy can stop listening for ExitEvent.
     */
    private Subscription eventSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settlement);
        ButterKnife.bind(this);
        initViews();
        initAdapters();
        loadData();
    }

    private void initViews() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mToolbarTitle.setText("结算中心");
        // Any ExitEvent posted on RxBus while this screen lives reloads both the user and the
        // settlement.
        eventSubscription = RxBus.getInstance().toObservable(ExitEvent.class).subscribe(new Action1<ExitEvent>() {
            @Override
            public void call(ExitEvent exitEvent) {
                loadData();
            }
        });
        // The reload button sits inside the MultiStateView's error layout, so it is reached
        // through getView for that state.
        mMsvSettlement.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    private void initAdapters() {
        settlementPresenter = new SettlementPresenter(this, this);
        mRlSettlementFold.setOnClickListener(this);
        mBtnSettlementSubmit.setOnClickListener(this);
        mTvSettlementCharge.setOnClickListener(this);
        mRlSettlementUseLebi.setOnClickListener(this);
        // Only one pay type is offered, type 0, and it starts out selected.
        payTypes = new ArrayList<>();
        PayTypeBean payTypeBean = new PayTypeBean();
        payTypeBean.drawableRes = R.drawable.pay_zfb;
        payTypeBean.selected = true;
        payTypeBean.type = 0;
        payTypes.add(payTypeBean);
        payTypeAdapter = new PayTypeAdapter(this, R.layout.item_charge_type, payTypes);
        mLvSettlementChargeType.setAdapter(payTypeAdapter);
        mLvSettlementChargeType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Keeps exactly one entry selected: the tapped position becomes true and every
                // other entry false, then the list redraws.
                for (int i = 0; i < payTypes.size(); i++) {
                    if (i == position) {
                        payTypes.get(i).selected = true;
                    } else {
                        payTypes.get(i).selected = false;
                    }
                }
                payTypeAdapter.notifyDataSetChanged();
            }
        });
    }

    private void loadData() {
        showLoading();
        // A reload waits for both responses again, on the loading view.
        hasUserLoaded = hasSettlementLoaded = false;
        mMsvSettlement.setViewState(MultiStateView.VIEW_STATE_LOADING);
        // The two requests are independent, and their callbacks may come back in either order.
        settlementPresenter.loadUser();
        settlementPresenter.loadSettlement();
    }

    @Override
    public void showError(String message) {
        // A failed request drops the loader and shows the error state, whose reload button calls
        // loadData again.
        super.showError(message);
        hideLoading();
        mMsvSettlement.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    @Override
    public void onLoginUserLoaded(HttpResult<LoginUserBean> httpResult) {
        int code = httpResult.code;
        hasUserLoaded = true;
        // The loader is hidden only after both responses have arrived, whichever comes last. The
        // content replaces neither the loader nor the error view that a failed response left.
        if (hasUserLoaded && hasSettlementLoaded) {
            hideLoading();
        }
        if (code == 1) {
            if (hasUserLoaded && hasSettlementLoaded && mMsvSettlement.getViewState() != MultiStateView.VIEW_STATE_ERROR) {
                mMsvSettlement.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            }
            // The checkbox drawable gets explicit 15dp bounds because setCompoundDrawables, unlike
            // the WithIntrinsicBounds variant, draws nothing without bounds.
            Drawable drawable = getResources().getDrawable(R.drawable.selector_check_box);
            drawable.setBounds(0, 0, DensityUtils.dp2px(this, 15.0F), DensityUtils.dp2px(this, 15.0F));
            mTvSettlementLebi.setCompoundDrawables(drawable, null, null, null);
            String lebi = httpResult.data.lebi;
            if (lebi != null) {
                // The balance arrives as a decimal string and is truncated toward zero, so 12.8
                // becomes 12; a null balance leaves the previous count in place.
                lebiCount = (int) Double.parseDouble(lebi);
            }
            mTvSettlementLebi.setText(new HtmlBuilder()
                    .appendColoredText("您的账户乐币", "#393939")
                    .appendColoredText(lebiCount + "个", "#F35833")
                    .build());
            // The checkbox mirrors useLebi, which may already have been toggled before a reload.
            mTvSettlementLebi.setSelected(useLebi);
            updatePayAmount();
        } else if (code == -2) {
            // Both loads may be refused; only the first opens login.
            if (PrefsUtils.isLoggedIn(this)) {
                ToastUtils.showToast(this, httpResult.msg == null ? "请重新登录" : httpResult.msg);
                PrefsUtils.setLoggedIn(this, false);
                startActivityForResult(new Intent(this, LoginActivity.class), 1);
            }
        } else {
            ToastUtils.showToast(this, httpResult.msg == null ? "请求出错，请重试" : httpResult.msg);
            mMsvSettlement.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    @Override
    public void onSettlementLoaded(HttpResult<SettlementBean> httpResult) {
        int code = httpResult.code;
        hasSettlementLoaded = true;
        if (hasUserLoaded && hasSettlementLoaded) {
            hideLoading();
        }
        if (code == 1) {
            SettlementBean data = httpResult.data;
            if (hasUserLoaded && hasSettlementLoaded && mMsvSettlement.getViewState() != MultiStateView.VIEW_STATE_ERROR) {
                mMsvSettlement.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            }
            // The list and the adapter are reused across reloads; the adapter is attached once and
            // then refreshed with notifyDataSetChanged.
            if (goodsList == null) {
                goodsList = new ArrayList<>();
            }
            goodsList.clear();
            goodsList.addAll(data.cartList);
            if (goodsAdapter == null) {
                goodsAdapter = new SettlementGoodsAdapter(this, R.layout.item_settlement, goodsList);
                mLvSettlement.setAdapter(goodsAdapter);
            }
            goodsAdapter.notifyDataSetChanged();
            // Heights are measured right after the data change, giving the height of one item for
            // the collapsed list and of all items for the expanded list.
            itemHeight = ListViewUtils.measureFirstItemHeight(mLvSettlement);
            totalHeight = ListViewUtils.measureTotalListHeight(mLvSettlement);
            LogUtils.logMessage("getItemHeight:" + itemHeight);
            LogUtils.logMessage("getTotalHeight:" + totalHeight);
            sumMoney = data.sumMoney;
            mTvSettlementTotal.setText(new HtmlBuilder()
                    .appendColoredText("总需 ", "#393939")
                    .appendColoredText(data.sumMoney + "元", "#F35833")
                    .build());
            mTvSettlementItemCounts.setText("共" + goodsList.size() + "件商品");
            // The fold toggle appears only with at least two items, and its label keeps the
            // current isCollapsed state across reloads.
            mTvSettlementFold.setVisibility(goodsList.size() > 1 ? View.VISIBLE : View.GONE);
            mTvSettlementFold.setText(isCollapsed ? "展开∨" : "收起∧");
            // Called from both load callbacks, so the payable amount is right whichever of
            // lebiCount or sumMoney arrived last.
            updatePayAmount();
        } else if (code == -2) {
            // Both loads may be refused; only the first opens login.
            if (PrefsUtils.isLoggedIn(this)) {
                ToastUtils.showToast(this, httpResult.msg == null ? "请重新登录" : httpResult.msg);
                PrefsUtils.setLoggedIn(this, false);
                startActivityForResult(new Intent(this, LoginActivity.class), 1);
            }
        } else {
            ToastUtils.showToast(this, httpResult.msg == null ? "请求出错，请重试" : httpResult.msg);
            mMsvSettlement.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    /**
     * Result of the lebi-only payCart request: success leads to goToPaySuccess; -2 opens login
     * without checking the stored flag, unlike the load callbacks; any other code only shows a
     * toast.
     */
    @Override
    public void onLebiPaid(HttpResult httpResult) {
        int code = httpResult.code;
        if (code == 1) {
            ToastUtils.showToast(this, "支付成功");
            goToPaySuccess();
        } else if (code == -2) {
            ToastUtils.showToast(this, httpResult.msg == null ? "请重新登录" : httpResult.msg);
            PrefsUtils.setLoggedIn(this, false);
            startActivityForResult(new Intent(this, LoginActivity.class), 1);
        } else {
            ToastUtils.showToast(this, httpResult.msg == null ? "请求出错，请重试" : httpResult.msg);
        }
    }

    private void updatePayAmount() {
        // With lebi on, the balance covers what it can: sumMoney 100 with lebiCount 30 gives 70,
        // and with lebiCount 120 gives 0; with lebi off the full 100 remains. A result of 0 is
        // what makes submitPayment pay by lebi alone.
        otherPayAmount = useLebi ? lebiCount >= sumMoney ? 0 : (sumMoney - lebiCount) : sumMoney;
        mTvSettlementChargeAmount.setText(new HtmlBuilder()
                .appendColoredText("其他支付方式需支付", "#393939")
                .appendColoredText(otherPayAmount + "元", "#F35833")
                .build());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only LoginActivity is started for a result here, with request 1, and requestCode is not
        // checked: RESULT_OK reloads the page, while any other result, including backing out of
        // login, opens MainActivity.
        if (resultCode == Activity.RESULT_OK) {
            loadData();
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_settlement_fold:
                // 商品信息展开/收起点击事件
                isCollapsed = !isCollapsed;
                mTvSettlementFold.setText(isCollapsed ? "展开∨" : "收起∧");
                animateListHeight();
                break;
            case R.id.rl_settlement_use_lebi:
                // 是否使用乐币点击事件
                useLebi = !useLebi;
                mTvSettlementLebi.setSelected(useLebi);
                updatePayAmount();
                break;
            case R.id.tv_settlement_charge:
                // 前往充值视图
                Intent toChargeIntent = new Intent(this, ChargeCenterActivity.class);
                // ChargeCenterActivity receives BACK_TO_PRE as true; this screen is not finished
                // and stays in the back stack.
                toChargeIntent.putExtra("BACK_TO_PRE", true);
                startActivity(toChargeIntent);
                break;
            case R.id.btn_settlement_submit:
                // 提交支付点击事件
                submitPayment();
                break;

            default:
                break;
        }
    }

    /**
     * Lebi on with nothing left over pays through the presenter, which answers in onLebiPaid;
     * otherwise only selected type 0 starts a PayManager payment, passing true when lebi is in use
     * and false when it is not, and any other type does nothing.
     */
    private void submitPayment() {
        int selectedType = payTypeAdapter.getSelectedType();
        if (useLebi) {
            if (otherPayAmount == 0) {
                // 纯乐币支付
                settlementPresenter.payCart();
            } else {
                if (selectedType == 0) {
                    // 支付宝支付
                    PayManager payManager = new PayManager(this);
                    payManager.payWithLebi(this, true);
                }
            }
        } else {
            if (selectedType == 0) {
                // 支付宝支付
                PayManager payManager = new PayManager(this);
                payManager.payWithLebi(this, false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (settlementPresenter != null) {
            // Unsubscribing both the presenter and the RxBus subscription stops callbacks and
            // ExitEvent reloads once the activity is gone.
            settlementPresenter.unsubscribe();
        }
        if (eventSubscription != null) {
            eventSubscription.unsubscribe();
        }
    }

    /**
     * 展开动画（展开/收起）
     */
    private void animateListHeight() {
        ValueAnimator animator;
        // With itemHeight 120 and totalHeight 480, collapsing animates the height from 480 to 120
        // and expanding from 120 to 480, over 300 ms.
        if (isCollapsed) {
            // 收起动画
            animator = ValueAnimator.ofInt(totalHeight, itemHeight);
        } else {
            // 展开动画
            animator = ValueAnimator.ofInt(itemHeight, totalHeight);
        }
        animator.setDuration(300L);
        animator.setTarget(mLvSettlement);
        animator.start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                // Each frame writes the animated value into the list's layout height and reapplies
                // the params so the list lays out again at that size.
                ViewGroup.LayoutParams params = mLvSettlement.getLayoutParams();
                params.height = animatedValue;
                mLvSettlement.setLayoutParams(params);
            }
        });
    }

    @Override
    public void onPayResult(int resultStatus, String memo, String message) {
        ToastUtils.showToast(this, message);
        // Status 9000 leads to the success page and -2 to login; any other status only shows the
        // message.
        if (resultStatus == 9000) {
            goToPaySuccess();
        } else if (resultStatus == -2) {
            PrefsUtils.setLoggedIn(this, false);
            startActivityForResult(new Intent(this, LoginActivity.class), 1);
        }
    }

    /**
     * Posts four RxBus events for subscribers elsewhere, opens the success page and finishes this
     * screen so that back does not return to the paid checkout.
     */
    private void goToPaySuccess() {
        // 支付成功，跳转到支付成功页面
        RxBus.getInstance().post(new FilterEvent());
        RxBus.getInstance().post(new ScrollEvent());
        RxBus.getInstance().post(new MessageEvent());
        RxBus.getInstance().post(new NoticeEvent());
        startActivity(new Intent(this, PaySuccessActivity.class));
        finish();
    }
}
