/*
 * Registers a new account in two phases. The get-code button validates the phone and asks
 * checkPresenter whether it is free. Result code 1 in onResult then disables the button, requests
 * the SMS code and starts a 60-second countdown whose ticks and finish update the button. The
 * register button validates all fields and sends the encrypted password to the presenter.
 * onLoginFinished then publishes the new user and refresh events on RxBus, tags crash reports with
 * the phone and returns RESULT_OK.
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

import com.tencent.bugly.crashreport.CrashReport;
import com.norberen.wlgclient.R;
import com.norberen.wlgclient.base.BaseActivity;
import com.norberen.wlgclient.bean.AuthCodeBean;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.bean.LoginUserBean;
import com.norberen.wlgclient.config.AppConfig;
import com.norberen.wlgclient.event.ExitEvent;
import com.norberen.wlgclient.event.FilterEvent;
import com.norberen.wlgclient.event.ScrollEvent;
import com.norberen.wlgclient.event.UserEvent;
import com.norberen.wlgclient.presenter.OrderCancelPresenter;
import com.norberen.wlgclient.presenter.RegisterPresenter;
import com.norberen.wlgclient.presenter2.ProductPresenter;
import com.norberen.wlgclient.presenter2.RegisterPresenterImpl;
import com.norberen.wlgclient.ui.view.AuthCodeLoginView;
import com.norberen.wlgclient.ui.view.ResultView;
import com.norberen.wlgclient.utils.CountDownTimerUtil;
import com.norberen.wlgclient.utils.EncryptUtils;
import com.norberen.wlgclient.utils.PhoneUtils;
import com.norberen.wlgclient.utils.RxBus;
import com.norberen.wlgclient.utils.ToastUtils;

/**
 * 功能描述: 注册. The phone is checked as free before its SMS code is sent; the code, password and
 * invite code then register the user, who is stored and logged in as LoginActivity does.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener, AuthCodeLoginView, ResultView, CountDownTimerUtil.CountDownListener {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.et_register_phone)
    EditText mEtRegisterPhone;
    @BindView(R.id.et_register_auth_code)
    EditText mEtRegisterAuthCode;
    @BindView(R.id.btn_register_get_auth_code)
    Button mBtnRegisterGetAuthCode;
    @BindView(R.id.et_register_pwd)
    EditText mEtRegisterPwd;
    @BindView(R.id.et_register_invite_code)
    EditText mEtRegisterInviteCode;
    @BindView(R.id.btn_register_register)
    Button mBtnRegisterRegister;
    @BindView(R.id.tv_register_agreement)
    TextView mTvRegisterAgreement;

    private RegisterPresenter presenter;
    private OrderCancelPresenter checkPresenter;
    /**
     * Obtained by key from CountDownTimerUtil.getInstance. initListeners disables the button while
     * this timer has not finished, so a countdown still running when the screen opens keeps the
     * button locked.
     */
    private CountDownTimerUtil authCodeTimer;
    /**
     * The number last checked in checkPhone; onResult requests the code for this value, not for
     * the current field text.
     */
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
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
        mToolbarTitle.setText("注册");
        // Must run before initListeners, which reads authCodeTimer.
        authCodeTimer = CountDownTimerUtil.getInstance("RegisterActivity");
    }

    private void initListeners() {
        presenter = new RegisterPresenterImpl(this, this);
        checkPresenter = new ProductPresenter(this);
        // onCountDownFinish is what enables the button again.
        if (!authCodeTimer.isFinished()) {
            mBtnRegisterGetAuthCode.setEnabled(false);
        }
        // Routes the timer's ticks and finish to onCountDownTick and onCountDownFinish below.
        authCodeTimer.setListener(this);
        mBtnRegisterGetAuthCode.setOnClickListener(this);
        mBtnRegisterRegister.setOnClickListener(this);
        mTvRegisterAgreement.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_register_get_auth_code:
                checkPhone();
                break;
            case R.id.btn_register_register:
                attemptRegister();
                break;
            case R.id.tv_register_agreement:
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("Title", "用户协议");
                intent.putExtra("url", AppConfig.ApiUrls.agreementUrl);
                startActivity(intent);
                break;
        }
    }

    private void checkPhone() {
        // Kept in the field so onResult, which arrives later, knows which number to send the code
        // to.
        phone = mEtRegisterPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(this, getString(R.string.phone_not_null));
            return;
        }
        if (!PhoneUtils.isPhoneNumber(phone)) {
            ToastUtils.showToast(this, getString(R.string.input_correct_phone));
            return;
        }
        // The code is requested in onResult, once the phone is known to be free.
        checkPresenter.checkUserExists(phone);
    }

    private void attemptRegister() {
        // This local shadows the field and is read fresh from the input.
        String phone = mEtRegisterPhone.getText().toString().trim();
        String authCode = mEtRegisterAuthCode.getText().toString().trim();
        String pwd = mEtRegisterPwd.getText().toString();
        String inviteCode = mEtRegisterInviteCode.getText().toString().trim();
        // Checks run in order and stop at the first failure, focusing that field: phone format,
        // code present, password present, password of at least 6 characters. For example, "abc12"
        // has length 5 and is rejected.
        if (!PhoneUtils.isPhoneNumber(phone)) {
            ToastUtils.showToast(this, getString(R.string.input_correct_phone));
            mEtRegisterPhone.requestFocus();
        } else if (TextUtils.isEmpty(authCode)) {
            ToastUtils.showToast(this, "验证码不能为空！");
            mEtRegisterAuthCode.requestFocus();
        } else if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showToast(this, "密码不能为空！");
            mEtRegisterPwd.requestFocus();
        } else if (pwd.length() < 6) {
            ToastUtils.showToast(this, "请输入正确长度的密码！");
            mEtRegisterPwd.requestFocus();
        } else {
            hideKeyboard();
            // The argument order is phone, invite code, encrypted password, code; the invite code
            // may be empty.
            presenter.register(phone, inviteCode, EncryptUtils.encrypt(pwd), authCode);
        }
    }

    @Override
    public void onResult(HttpResult result) {
        // Code 1: the phone is not registered yet, so its code is sent.
        if (result.code == 1) {
            // Disabled at once, so the code cannot be requested again until onCountDownFinish.
            mBtnRegisterGetAuthCode.setEnabled(false);
            presenter.requestCode(phone);
            // 60 * 1000 ms is 60 seconds; each tick shows the whole seconds left.
            authCodeTimer.setDuration(60 * 1000).start();
        } else if (!TextUtils.isEmpty(result.msg)) {
            ToastUtils.showToast(this, result.msg);
        }
    }

    @Override
    public void onAuthCodeReceived(AuthCodeBean codeResult) {
        if (codeResult.code == 1) {
            ToastUtils.showToast(this, "验证码发送成功");
        } else if (!TextUtils.isEmpty(codeResult.msg)) {
            ToastUtils.showToast(this, codeResult.msg);
        }
    }

    @Override
    public void onLoginFinished(HttpResult<LoginUserBean> result) {
        // On failure the server message is shown, or a generic failure text when msg is null.
        if (result.code != 1) {
            if (result.msg != null) {
                ToastUtils.showToast(this, result.msg);
            } else {
                ToastUtils.showToast(this, "注册失败，请稍后再试！");
            }
            return;
        }
        LoginUserBean user = result.data;
        UserEvent event = new UserEvent();
        event.user = user;
        // The user is published first, then three events that carry no data, for other screens to
        // react to.
        RxBus.getInstance().post(event);
        RxBus.getInstance().post(new ExitEvent());
        RxBus.getInstance().post(new ScrollEvent());
        RxBus.getInstance().post(new FilterEvent());
        ToastUtils.showToast(this, "注册成功！");
        // Crash reports are tagged with the new user's phone.
        CrashReport.setUserId(user.ophone);
        // Tells a caller that started this screen for a result that registration succeeded.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showLoginError() {
        ToastUtils.showToast(this, "保存用户信息失败！");
    }

    @Override
    public void onCountDownTick(long millisUntilFinished) {
        // With 59400 ms left, integer division gives 59, shown as 重新发送(59).
        millisUntilFinished /= 1000;
        mBtnRegisterGetAuthCode.setText("重新发送" + "(" + millisUntilFinished + ")");
    }

    @Override
    public void onCountDownFinish() {
        mBtnRegisterGetAuthCode.setEnabled(true);
        mBtnRegisterGetAuthCode.setText(R.string.send_auth_code);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unsubscribe();
        checkPresenter.unsubscribe();
    }
}
