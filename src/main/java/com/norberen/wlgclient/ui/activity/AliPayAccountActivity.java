/*
 * Lets the user enter or change the Alipay account. The current value arrives as the
 * ALIPAY_ACCOUNT extra from AccountSafetyActivity; it prefills the field and chooses the button
 * label. Tapping the button sends the trimmed text to the presenter, which reports back through
 * onAckResult. On success the activity posts a LoginEvent on RxBus so the account screen reloads,
 * then closes. Code -2 clears the login flag and opens LoginActivity, and any other code only
 * shows the server message.
 */
package com.norberen.wlgclient.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norberen.wlgclient.R;
import com.norberen.wlgclient.base.BaseActivity;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.event.LoginEvent;
import com.norberen.wlgclient.presenter.VerifyCodePresenter;
import com.norberen.wlgclient.presenter2.MessagePresenter;
import com.norberen.wlgclient.ui.view.ResultAckView;
import com.norberen.wlgclient.utils.PrefsUtils;
import com.norberen.wlgclient.utils.RxBus;
import com.norberen.wlgclient.utils.ToastUtils;

public class AliPayAccountActivity extends BaseActivity implements View.OnClickListener, ResultAckView {

    @BindView(R.id.et_ali_pay_account)
    EditText mEtAliPayAccount;
    @BindView(R.id.tv_ali_pay_account_change)
    TextView mTvAliPayAccountChange;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;

    /**
     * Value passed in by the caller. It is read in initToolbar and used only to prefill the field,
     * because onClick reads the edit text into a local variable of the same name.
     */
    private String aliPayAccount;
    private VerifyCodePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ali_pay_account);
        ButterKnife.bind(this);
        initToolbar();
        initPresenter();
    }

    private void initToolbar() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mToolbarTitle.setText("支付宝");

        // Read here, before initPresenter runs, because initPresenter uses it to choose between
        // the fill-in and modify labels.
        aliPayAccount = getIntent().getStringExtra("ALIPAY_ACCOUNT");
    }

    private void initPresenter() {
        presenter = new MessagePresenter(this,this);

        if (TextUtils.isEmpty(aliPayAccount)) {
            mTvAliPayAccountChange.setText("填写");
        } else {
            mEtAliPayAccount.setText(aliPayAccount);
            // Puts the cursor after the prefilled text, so typing appends to it. For example, a
            // 10-character account puts the cursor at index 10.
            mEtAliPayAccount.setSelection(aliPayAccount.length());
            mTvAliPayAccountChange.setText("修改");
        }

        mTvAliPayAccountChange.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ali_pay_account_change:
                // Trimming first means input made only of spaces counts as empty and is rejected
                // with a toast before any request is sent.
                String aliPayAccount = mEtAliPayAccount.getText().toString().trim();
                if (TextUtils.isEmpty(aliPayAccount)) {
                    ToastUtils.showToast(this, "支付宝账号不能为空！");
                    return;
                }
                presenter.updateAlipayAccount(aliPayAccount);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unsubscribe();
    }

    @Override
    public void onAckResult(HttpResult result) {
        if (result.code == 1) {
            ToastUtils.showToast(this, "支付宝信息录入成功！");
            RxBus.getInstance().post(new LoginEvent());
            finish();
        }
        else if (result.code == -2) {
            ToastUtils.showToast(this, result.msg);
            PrefsUtils.setLoggedIn(this, false);
            startActivityForResult(new Intent(this, LoginActivity.class), 1);
        } else {
            ToastUtils.showToast(this, result.msg);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode !=RESULT_OK) {
            startActivity(new Intent(this, MainActivity.class));
        }
    }
}
