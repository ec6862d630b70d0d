/*
 * Shows the account's security settings (password, Alipay account, phone, bank cards, email) and
 * opens an editing screen for each row. onCreate binds the views, shows the loading state,
 * subscribes to LoginEvent on RxBus, creates the presenter and asks it for the status. The
 * presenter answers through onAccountSafetyLoaded or showError, which switch the MultiStateView
 * between content and error. A successful load caches the email and Alipay account so that row
 * clicks can pass them on as extras. A -2 result sends the user to LoginActivity, and
 * onActivityResult then either reloads or opens MainActivity.
 */
package com.norberen.wlgclient.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import rx.Subscription;
import rx.functions.Action1;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgclient.R;
import com.norberen.wlgclient.base.BaseActivity;
import com.norberen.wlgclient.bean.AccountSafetyStatus;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.event.LoginEvent;
import com.norberen.wlgclient.presenter.AccountSafetyPresenter;
import com.norberen.wlgclient.presenter2.AccountSafetyPresenterImpl;
import com.norberen.wlgclient.ui.view.AccountSafetyView;
import com.norberen.wlgclient.utils.PrefsUtils;
import com.norberen.wlgclient.utils.RxBus;
import com.norberen.wlgclient.utils.ToastUtils;

public class AccountSafetyActivity extends BaseActivity implements View.OnClickListener, AccountSafetyView {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.msv_account_safety)
    MultiStateView mMultiStateView;
    @BindView(R.id.rl_account_safety_change_pwd)
    RelativeLayout mRlAccountSafetyChangePwd;
    @BindView(R.id.tv_account_safety_aliPay)
    TextView mTvAccountSafetyAliPay;
    @BindView(R.id.rl_account_safety_aliPay)
    RelativeLayout mRlAccountSafetyAliPay;
    @BindView(R.id.rl_account_safety_phone)
    RelativeLayout mRlAccountSafetyPhone;
    @BindView(R.id.tv_account_safety_card)
    TextView mTvAccountSafetyCard;
    @BindView(R.id.rl_account_safety_card)
    RelativeLayout mRlAccountSafetyCard;
    @BindView(R.id.tv_account_safety_email)
    TextView mTvAccountSafetyEmail;
    @BindView(R.id.rl_account_safety_email)
    RelativeLayout mRlAccountSafetyEmail;

    /**
     * Created in initPresenter with this activity as both context and view callback; it must exist
     * before any call to loadData.
     */
    private AccountSafetyPresenter presenter;
    /**
     * Kept only so onDestroy can stop RxBus from calling loadData after the activity is gone.
     */
    private Subscription loginSubscription;
    /**
     * Email and Alipay account from the last successful load. Both are null until a load succeeds,
     * so a row clicked earlier forwards a null extra, which AliPayAccountActivity treats as empty.
     */
    private String email;
    private String aliPayAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_safety);
        ButterKnife.bind(this);
        initView();
        initPresenter();
        loadData();
        initListeners();
    }

    private void initView() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mToolbarTitle.setText(R.string.account_safety);

        // The reload button sits inside the error layout, so a failed load can be retried without
        // leaving the screen.
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.btn_error_reload)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                });
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);

        // Reload the status whenever the account info changes elsewhere
        loginSubscription = RxBus.getInstance().toObservable(LoginEvent.class)
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        onLoginEvent((LoginEvent) o);
                    }

                    // AliPayAccountActivity posts a LoginEvent after a successful update, so
                    // coming back here shows the updated label without a manual refresh.
                    public void onLoginEvent(LoginEvent e) {
                        loadData();
                    }
                });
    }

    private void initPresenter() {
        presenter = new AccountSafetyPresenterImpl(this,this);
    }

    private void loadData() {
        presenter.loadSafetyStatus();
    }

    private void initListeners() {
        mRlAccountSafetyAliPay.setOnClickListener(this);
        mRlAccountSafetyCard.setOnClickListener(this);
        mRlAccountSafetyChangePwd.setOnClickListener(this);
        mRlAccountSafetyEmail.setOnClickListener(this);
        mRlAccountSafetyPhone.setOnClickListener(this);
    }


    /**
     * The password row sets CHANGE_BY_OLD to true, and the Alipay and email rows forward the
     * cached values as extras. The phone and card rows pass nothing.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.rl_account_safety_change_pwd:
                intent = new Intent(this, ChangePwdActivity.class);
                intent.putExtra("CHANGE_BY_OLD", true);
                startActivity(intent);
                break;
            case R.id.rl_account_safety_aliPay:
                intent = new Intent(this, AliPayAccountActivity.class);
                intent.putExtra("ALIPAY_ACCOUNT", aliPayAccount);
                startActivity(intent);
                break;
            case R.id.rl_account_safety_phone:
                intent = new Intent(this, ChangePhoneActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_account_safety_card:
                intent = new Intent(this, BankCardListActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_account_safety_email:
                intent = new Intent(this, EmailChangeActivity.class);
                intent.putExtra("EMAIL",email);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    @Override
    public void onAccountSafetyLoaded(HttpResult<AccountSafetyStatus> result) {
        switch (result.code) {
            case 1:
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                AccountSafetyStatus status = result.data;
                email = status.email;
                aliPayAccount = status.zfb;
                // An empty or null Alipay account gets the fill-in label and anything else gets
                // the modify label; the email row works the same way with the bind label.
                if (TextUtils.isEmpty(aliPayAccount)) {
                    mTvAccountSafetyAliPay.setText("填写");
                } else {
                    mTvAccountSafetyAliPay.setText("修改");
                }
                if (TextUtils.isEmpty(email)) {
                    mTvAccountSafetyEmail.setText("绑定");
                } else {
                    mTvAccountSafetyEmail.setText("修改");
                }
                // Only a bankCount of 0 shows the bind label; any other count, including a
                // negative one, shows the already-bound label.
                if (status.bankCount==0){
                    mTvAccountSafetyCard.setText("绑定");
                }else {
                    mTvAccountSafetyCard.setText("已绑定");
                }
                break;
            case -2: // 未登录或登录失效
                ToastUtils.showToast(this, result.msg);
                PrefsUtils.setLoggedIn(this, false);
                // onActivityResult does not check the request code. This is the only activity this
                // screen starts for a result.
                startActivityForResult(new Intent(this, LoginActivity.class), 1);
                break;
            default:
                ToastUtils.showToast(this, result.msg);
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            loadData();
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unsubscribe();
        loginSubscription.unsubscribe();
    }
}
