/*
 * Email binding or change in two steps: request a code for the entered address, then submit the
 * address with that code. The presenter reports the send through onFirstActionResult and the
 * binding through onSecondActionResult. Both go through checkResult, where code -2 leads to login.
 * A CountDownTimerUtil obtained by a fixed key keeps the send button disabled for 60 seconds after
 * each request and relabels it on each tick. onCreate must call initToolbar before initListeners,
 * because initListeners uses the timer that initToolbar obtains.
 */
package com.norberen.wlgclient.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norberen.wlgclient.R;
import com.norberen.wlgclient.base.BaseActivity;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.event.LoginEvent;
import com.norberen.wlgclient.presenter.MessageDetailPresenter;
import com.norberen.wlgclient.presenter2.InvoicePresenter;
import com.norberen.wlgclient.ui.view.ActionPairView;
import com.norberen.wlgclient.utils.CountDownTimerUtil;
import com.norberen.wlgclient.utils.PrefsUtils;
import com.norberen.wlgclient.utils.RxBus;
import com.norberen.wlgclient.utils.ToastUtils;

/**
 * 功能描述: 绑定/修改邮箱. The current address comes from the EMAIL extra of AccountSafetyActivity.
 */
public class EmailChangeActivity extends BaseActivity implements View.OnClickListener, ActionPairView, CountDownTimerUtil.CountDownListener {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_email_change_current)
    TextView mTvEmailChangeCurrent;
    @BindView(R.id.et_email_change_email)
    EditText mEtEmailChangeEmail;
    @BindView(R.id.et_email_change_auth_code)
    EditText mEtEmailChangeAuthCode;
    @BindView(R.id.btn_email_change_get_auth_code)
    Button mBtnEmailChangeGetAuthCode;
    @BindView(R.id.btn_email_change_submit)
    Button mBtnEmailChangeSubmit;

    private MessageDetailPresenter presenter;
    private CountDownTimerUtil authCodeTimer;
    /**
     * Written by readEmail and read by both sendAuthCode and bindEmail.
     */
    private String email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_change);
        ButterKnife.bind(this);
        // The order matters: initToolbar sets authCodeTimer, and initListeners dereferences it.
        initToolbar();
        initListeners();
    }

    private void initToolbar() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String current = getIntent().getStringExtra("EMAIL");
        // isEmpty is true for both a missing extra and an empty string, and either case shows the
        // bind wording.
        if (TextUtils.isEmpty(current)) {
            mToolbarTitle.setText("绑定邮箱");
            mTvEmailChangeCurrent.setText("当前未绑定邮箱");
        } else {
            mToolbarTitle.setText("修改邮箱");
            mTvEmailChangeCurrent.setText("当前邮箱：" + current);
        }
        authCodeTimer = CountDownTimerUtil.getInstance("EmailChangeActivity");
    }

    private void initListeners() {
        presenter = new InvoicePresenter(this, this);
        // A countdown that has not finished keeps the button disabled when the screen opens.
        if (!authCodeTimer.isFinished()) {
            mBtnEmailChangeGetAuthCode.setEnabled(false);
        }
        // Routes ticks and the finish event to this activity's button.
        authCodeTimer.setListener(this);
        mBtnEmailChangeGetAuthCode.setOnClickListener(this);
        mBtnEmailChangeSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_email_change_get_auth_code:
                sendAuthCode();
                break;
            case R.id.btn_email_change_submit:
                bindEmail();
                break;
        }
    }

    /**
     * Trims the input into email, even when it then fails. It returns false after a toast on an
     * empty value or one that does not match Patterns.EMAIL_ADDRESS.
     */
    private boolean readEmail() {
        email = mEtEmailChangeEmail.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            ToastUtils.showToast(this, "邮箱不能为空！");
            return false;
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            ToastUtils.showToast(this, "请输入正确的邮箱！");
            return false;
        }
        return true;
    }

    private void sendAuthCode() {
        if (!readEmail()) {
            return;
        }
        // The button is disabled before the request and enabled again only by onCountDownFinish.
        // The countdown starts whether or not the send succeeds.
        mBtnEmailChangeGetAuthCode.setEnabled(false);
        presenter.sendEmailCode(email);
        // 60 * 1000 is 60000 milliseconds.
        authCodeTimer.setDuration(60 * 1000).start();
    }

    private void bindEmail() {
        // The address is read again here, so the request carries the current text, which may
        // differ from the address the code was sent to.
        if (!readEmail()) {
            return;
        }
        String authCode = mEtEmailChangeAuthCode.getText().toString().trim();
        if (TextUtils.isEmpty(authCode)) {
            ToastUtils.showToast(this, "验证码不能为空！");
            return;
        }
        presenter.bindEmail(email, authCode);
    }

    /**
     * Shows the message of a failed answer; -2 goes through login. True when the answer is code 1.
     */
    private boolean checkResult(HttpResult result) {
        if (result.code == 1) {
            return true;
        }
        if (result.code == -2) {
            ToastUtils.showToast(this, result.msg);
            PrefsUtils.setLoggedIn(this, false);
            // Request code 1; onActivityResult handles the outcome.
            startActivityForResult(new Intent(this, LoginActivity.class), 1);
        } else if (!TextUtils.isEmpty(result.msg)) {
            ToastUtils.showToast(this, result.msg);
        }
        return false;
    }

    @Override
    public void onFirstActionResult(HttpResult result) {
        if (checkResult(result)) {
            ToastUtils.showToast(this, "验证码发送成功");
        }
    }

    @Override
    public void onSecondActionResult(HttpResult result) {
        if (checkResult(result)) {
            ToastUtils.showToast(this, "邮箱绑定成功！");
            // A LoginEvent is posted on the shared RxBus before the screen closes.
            RxBus.getInstance().post(new LoginEvent());
            finish();
        }
    }

    @Override
    public void onCountDownTick(long millisUntilFinished) {
        // Integer division gives whole seconds, truncated: 59500 becomes 59, shown as "重新发送(59)".
        millisUntilFinished /= 1000;
        mBtnEmailChangeGetAuthCode.setText("重新发送" + "(" + millisUntilFinished + ")");
    }

    @Override
    public void onCountDownFinish() {
        mBtnEmailChangeGetAuthCode.setEnabled(true);
        // Puts back the label from the send_auth_code string resource.
        mBtnEmailChangeGetAuthCode.setText(R.string.send_auth_code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any login result other than RESULT_OK opens MainActivity.
        if (resultCode != RESULT_OK) {
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unsubscribe();
    }
}
