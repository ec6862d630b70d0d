/*
 * Screen for exchanging 乐分 for 乐币. The presenter loads the balance and exchange rate, and a
 * MultiStateView shows loading, content or error while that runs. The exchange button sends the
 * entered amount. A success reloads the figures, and code -2 from either call goes to login. A
 * successful login reloads, and any other login result opens MainActivity.
 */
package com.norberen.wlgclient.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgclient.R;
import com.norberen.wlgclient.base.BaseActivity;
import com.norberen.wlgclient.bean.ExchangeRateBean;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.presenter.InvitePresenter;
import com.norberen.wlgclient.presenter2.ExchangeRatePresenter;
import com.norberen.wlgclient.ui.view.ExchangeRateView;
import com.norberen.wlgclient.utils.PrefsUtils;
import com.norberen.wlgclient.utils.ToastUtils;

/**
 * 乐分兑换乐币：显示余额和兑换比例，输入要兑换的乐币数量
 */
public class ExchangeRateActivity extends BaseActivity implements ExchangeRateView, View.OnClickListener {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.msv_exchange_rate)
    MultiStateView mMsvExchangeRate;
    @BindView(R.id.tv_exchange_rate_lefen)
    TextView mTvExchangeRateLefen;
    @BindView(R.id.tv_exchange_rate_lebi)
    TextView mTvExchangeRateLebi;
    @BindView(R.id.tv_exchange_rate_rate)
    TextView mTvExchangeRateRate;
    @BindView(R.id.et_exchange_rate)
    EditText mEtExchangeRate;
    @BindView(R.id.btn_exchange_rate)
    Button mBtnExchangeRate;

    /**
     * Created in onCreate and unsubscribed in onDestroy; loadExchangeRate answers in
     * onExchangeRateLoaded and exchangeLebi answers in onLebiExchanged.
     */
    private InvitePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_rate);
        ButterKnife.bind(this);
        mToolbarTitle.setText("乐分兑换");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The reload button sits inside the error layout and shares onClick with the exchange
        // button. onClick treats any id other than btn_exchange_rate as a reload.
        mMsvExchangeRate.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.btn_error_reload)
                .setOnClickListener(this);
        mBtnExchangeRate.setOnClickListener(this);
        presenter = new ExchangeRatePresenter(this, this);
        loadRate();
    }

    private void loadRate() {
        // The loading state is shown until an answer sets content or error.
        mMsvExchangeRate.setViewState(MultiStateView.VIEW_STATE_LOADING);
        presenter.loadExchangeRate();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_exchange_rate) {
            String amount = mEtExchangeRate.getText().toString().trim();
            if (TextUtils.isEmpty(amount)) {
                ToastUtils.showToast(this, "请输入要兑换的乐币数量");
            } else {
                // Only emptiness is checked here; the amount goes to the presenter as the trimmed
                // text.
                presenter.exchangeLebi(amount);
            }
        } else {
            loadRate();
        }
    }

    @Override
    public void onExchangeRateLoaded(HttpResult<ExchangeRateBean> result) {
        if (result.code == 1) {
            ExchangeRateBean bean = result.data;
            mMsvExchangeRate.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            // The (int) casts show whole numbers only, while shiftLebi is printed as it comes.
            mTvExchangeRateLefen.setText("我的乐分：" + (int) bean.integral + "乐分");
            mTvExchangeRateLebi.setText("我的乐币：" + (int) bean.lebi + "乐币");
            // With lebiRate 100, for example, the text reads "100乐分兑换1乐币，最多可兑换" followed by
            // shiftLebi and "乐币".
            mTvExchangeRateRate.setText((int) bean.lebiRate + "乐分兑换1乐币，最多可兑换" + bean.shiftLebi + "乐币");
        } else if (result.code == -2) {
            goToLogin(result);
        } else {
            // The error state exposes the reload button wired in onCreate.
            mMsvExchangeRate.setViewState(MultiStateView.VIEW_STATE_ERROR);
            ToastUtils.showToast(this, result.msg == null ? "请求出错，请重试" : result.msg);
        }
    }

    /**
     * The result of the exchange; code 1 is a success.
     */
    @Override
    public void onLebiExchanged(HttpResult result) {
        if (result.code == 1) {
            ToastUtils.showToast(this, result.msg);
            mEtExchangeRate.setText("");
            // Reloads without switching to the loading state, so the old figures stay visible
            // until the new answer arrives.
            presenter.loadExchangeRate();
        } else if (result.code == -2) {
            goToLogin(result);
        } else {
            ToastUtils.showToast(this, result.msg == null ? "请求出错，请重试" : result.msg);
        }
    }

    /**
     * Marks the user logged out and opens login with request code 1, so onActivityResult decides
     * what follows.
     */
    private void goToLogin(HttpResult result) {
        ToastUtils.showToast(this, result.msg == null ? "请重新登录" : result.msg);
        PrefsUtils.setLoggedIn(this, false);
        startActivityForResult(new Intent(this, LoginActivity.class), 1);
    }

    @Override
    public void showError(String error) {
        // The error state is set after the base handling, so the reload button can be reached.
        super.showError(error);
        mMsvExchangeRate.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful login the figures are loaded again; any other result opens
        // MainActivity.
        if (resultCode == RESULT_OK) {
            loadRate();
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unsubscribe();
    }
}
