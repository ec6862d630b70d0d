/*
 * Lets the user pick or type a recharge amount and pay it through the single Alipay pay type.
 * onCreate binds views, builds the amount and pay-type adapters, then asks the presenter for the
 * amount rules. onRewardsLoaded or showError switch the MultiStateView between content and error,
 * and the error view has a reload button. Submit reads the selected amount and type from the
 * adapters and starts PayManager, whose onPayResult posts an ExitEvent on success and may close
 * the screen.
 */
package com.norberen.wlgclient.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgclient.R;
import com.norberen.wlgclient.base.BaseActivity;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.bean.PayTypeBean;
import com.norberen.wlgclient.bean.RewardBean;
import com.norberen.wlgclient.event.ExitEvent;
import com.norberen.wlgclient.pay.PayManager;
import com.norberen.wlgclient.presenter.LogisticsPresenter;
import com.norberen.wlgclient.presenter2.RewardPresenter;
import com.norberen.wlgclient.ui.adapter.PayTypeAdapter;
import com.norberen.wlgclient.ui.adapter.RewardAmountAdapter;
import com.norberen.wlgclient.ui.view.RewardListView;
import com.norberen.wlgclient.ui.widget.NoScrollListView;
import com.norberen.wlgclient.utils.PrefsUtils;
import com.norberen.wlgclient.utils.RxBus;
import com.norberen.wlgclient.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值中心: recharges 乐币 through Alipay. Started from the home page with no extras, and from
 * SettlementActivity with BACK_TO_PRE true, which makes a paid recharge return there.
 */
public class ChargeCenterActivity extends BaseActivity implements View.OnClickListener, PayManager.PayCallback, RewardListView {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.msv_charge_center)
    MultiStateView mMsvChargeCenter;
    @BindView(R.id.gv_charge_center_amount)
    GridView mGvChargeCenterAmount;
    @BindView(R.id.lv_charge_center_pay_type)
    NoScrollListView mLvChargeCenterPayType;
    @BindView(R.id.btn_charge_center_submit)
    Button mBtnChargeCenterSubmit;

    /**
     * Presenter answering through onRewardsLoaded and showError; unsubscribed in onDestroy.
     */
    private LogisticsPresenter rewardPresenter;
    /**
     * When true, a successful payment finishes this screen instead of leaving it open.
     */
    private boolean backToPre;
    /**
     * Rows of the amount grid, kept as one list that is cleared and refilled, with the adapter
     * notified after each change.
     */
    private List<RewardBean> rewards;
    private RewardAmountAdapter rewardAmountAdapter;
    private List<PayTypeBean> payTypes;
    private PayTypeAdapter payTypeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_center);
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
        mToolbarTitle.setText("充值中心");
        backToPre = getIntent().getBooleanExtra("BACK_TO_PRE", false);
        mMsvChargeCenter.setViewState(MultiStateView.VIEW_STATE_LOADING);
        // The error view's reload button repeats loadData, which shows the loading state again.
        mMsvChargeCenter.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        mBtnChargeCenterSubmit.setOnClickListener(this);
    }

    private void initAdapters() {
        rewardPresenter = new RewardPresenter(this, this);
        rewards = new ArrayList<>();
        rewardAmountAdapter = new RewardAmountAdapter(rewards, this);
        mGvChargeCenterAmount.setAdapter(rewardAmountAdapter);
        mGvChargeCenterAmount.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single choice over the preset rows and the input row.
                for (int i = 0; i < rewards.size(); i++) {
                    // Tapping position 2 of four rows leaves row 2 selected and clears rows 0, 1
                    // and 3.
                    rewards.get(i).selected = i == position;
                }
                rewardAmountAdapter.notifyDataSetChanged();
            }
        });
        // Only one pay type exists, as in SettlementActivity: type 0 (Alipay), preselected.
        payTypes = new ArrayList<>();
        PayTypeBean payTypeBean = new PayTypeBean();
        payTypeBean.drawableRes = R.drawable.pay_zfb;
        payTypeBean.selected = true;
        payTypeBean.type = 0;
        payTypes.add(payTypeBean);
        payTypeAdapter = new PayTypeAdapter(this, R.layout.item_charge_type, payTypes);
        mLvChargeCenterPayType.setAdapter(payTypeAdapter);
        mLvChargeCenterPayType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < payTypes.size(); i++) {
                    payTypes.get(i).selected = i == position;
                }
                payTypeAdapter.notifyDataSetChanged();
            }
        });
    }

    private void loadData() {
        // The loading state comes first, so a retry from the error view replaces the old error
        // while the request runs.
        mMsvChargeCenter.setViewState(MultiStateView.VIEW_STATE_LOADING);
        rewardPresenter.loadRewards();
    }

    @Override
    public void showError(String message) {
        // Besides the base handling, hideLoading is called and the error view with its reload
        // button is shown.
        super.showError(message);
        hideLoading();
        mMsvChargeCenter.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    @Override
    public void onRewardsLoaded(HttpResult<List<RewardBean>> httpResult) {
        // Success needs both code 1 and non-null data; anything else goes to the error view.
        if (httpResult.code == 1 && httpResult.data != null) {
            rewards.clear();
            rewards.addAll(httpResult.data);
            // The free-input row (type 1) goes last unless the rules already hold one.
            boolean hasInputRow = false;
            for (RewardBean reward : rewards) {
                if (reward.type == 1) {
                    hasInputRow = true;
                }
            }
            // With an empty data list only this input row remains, so rewards always has at least
            // one row before get(0) below.
            if (!hasInputRow) {
                RewardBean inputRow = new RewardBean();
                inputRow.type = 1;
                rewards.add(inputRow);
            }
            // The first amount starts selected.
            rewards.get(0).selected = true;
            rewardAmountAdapter.notifyDataSetChanged();
            mMsvChargeCenter.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        } else {
            // A null message falls back to a fixed retry text.
            ToastUtils.showToast(this, httpResult.msg == null ? "请求出错，请重试" : httpResult.msg);
            mMsvChargeCenter.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_charge_center_submit:
                int amount = rewardAmountAdapter.getSelectedAmount();
                // A non-positive amount from the adapter stops here with a toast, and nothing is
                // sent to PayManager.
                if (amount <= 0) {
                    ToastUtils.showToast(this, "请选择或输入充值金额");
                    return;
                }
                // Only type 0 starts a payment; any other selected type ends the click without
                // action.
                if (payTypeAdapter.getSelectedType() == 0) {
                    // 支付宝支付
                    PayManager payManager = new PayManager(this);
                    // The amount goes as its decimal string, so 100 becomes "100", and this
                    // activity is passed as the callback.
                    payManager.payOrder(String.valueOf(amount), this);
                }
                break;
        }
    }

    @Override
    public void onPayResult(int resultStatus, String memo, String message) {
        // The message is shown for every status, including success.
        ToastUtils.showToast(this, message);
        // 9000 is paid: SettlementActivity reloads its balance on ExitEvent. -2 forces a new login.
        if (resultStatus == 9000) {
            RxBus.getInstance().post(new ExitEvent());
            // Without BACK_TO_PRE the screen stays open after paying.
            if (backToPre) {
                finish();
            }
        } else if (resultStatus == -2) {
            PrefsUtils.setLoggedIn(this, false);
            // Login opens with request code 1 after the saved login flag is cleared.
            startActivityForResult(new Intent(this, LoginActivity.class), 1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This guard covers the case where onCreate ended before initAdapters created the
        // presenter.
        if (rewardPresenter != null) {
            rewardPresenter.unsubscribe();
        }
    }
}
