/*
 * Runs the first step of password recovery: the user enters a phone number, asks for an SMS code,
 * then submits phone and code to be checked. onClick sends the two buttons to sendAuthCode or
 * submitPhoneAndCode. Both read and validate the phone, then call the presenter, which answers
 * through onAuthCodeSent and onAuthCodeResult. A CountDownTimerUtil fetched by name drives the
 * resend button through onCountDownTick and onCountDownFinish. The phone field keeps the last
 * number read so the success callback can hand it to ChangePwdActivity.
 */
package com.norberen.wlgclient.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norberen.wlgclient.R;
import com.norberen.wlgclient.base.BaseActivity;
import com.norberen.wlgclient.bean.AuthCodeBean;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.presenter.ReviewPresenter;
import com.norberen.wlgclient.presenter2.AuthCodePresenter;
import com.norberen.wlgclient.ui.view.AuthCodeResultView;
import com.norberen.wlgclient.utils.CountDownTimerUtil;
import com.norberen.wlgclient.utils.Md5Utils;
import com.norberen.wlgclient.utils.PhoneUtils;
import com.norberen.wlgclient.utils.ToastUtils;

public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener, AuthCodeResultView, CountDownTimerUtil.CountDownListener {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.et_forget_pwd_phone)
    EditText mEtForgetPwdPhone;
    @BindView(R.id.et_forget_pwd_auth_code)
    EditText mEtForgetPwdAuthCode;
    @BindView(R.id.btn_forget_pwd_get_auth_code)
    Button mBtnForgetPwdGetAuthCode;
    @BindView(R.id.btn_forget_pwd_next)
    Button mBtnForgetPwdNext;
    /**
     * Overwritten by every send or submit click before validation runs, and read by
     * onAuthCodeResult as the userName extra.
     */
    private String phone;

    /**
     * Declared as ReviewPresenter but holds an AuthCodePresenter; only sendAuthCode, checkAuthCode
     * and unsubscribe are called on it.
     */
    private ReviewPresenter presenter;
    /**
     * Fetched in initToolbar, so onCreate must call initToolbar before initListeners, which reads
     * isFinished on it.
     */
    private CountDownTimerUtil authCodeTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        // Binding must come first, because initToolbar and initListeners use the bound views.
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
        mToolbarTitle.setText(R.string.change_pwd);
        // The timer is taken from CountDownTimerUtil by the key "ForgetPwdActivity" rather than
        // created here.
        authCodeTimer = CountDownTimerUtil.getInstance("ForgetPwdActivity");
    }

    private void initListeners() {
        presenter = new AuthCodePresenter(this);
        // 初始化验证码按钮
        if (!authCodeTimer.isFinished()) {
            // A countdown that is still running keeps the send button disabled; onCountDownFinish
            // enables it again.
            mBtnForgetPwdGetAuthCode.setEnabled(false);
        }
        // 初始化下一步按钮
        mBtnForgetPwdNext.setEnabled(false);
        mEtForgetPwdAuthCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Next is enabled only while the code field holds exactly 6 characters, so typing
                // a 5th or 7th character leaves it disabled.
                if (s.toString().length() == 6) {
                    mBtnForgetPwdNext.setEnabled(true);
                } else {
                    mBtnForgetPwdNext.setEnabled(false);
                }
            }
        });
        // Registers this activity for the timer's tick and finish callbacks, which rewrite the
        // send button.
        authCodeTimer.setListener(this);
        mBtnForgetPwdGetAuthCode.setOnClickListener(this);
        mBtnForgetPwdNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_forget_pwd_next:
                submitPhoneAndCode();
                break;
            case R.id.btn_forget_pwd_get_auth_code:
                sendAuthCode();
                break;
        }
    }

    private void submitPhoneAndCode() {
        phone = mEtForgetPwdPhone.getText().toString();
        String authCode = mEtForgetPwdAuthCode.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(this, getString(R.string.phone_not_null));
            return;
        }
        if (!PhoneUtils.isPhoneNumber(phone)) {
            ToastUtils.showToast(this, getString(R.string.input_correct_phone));
            return;
        }
        // The code is not validated here; the 6-character gate on the Next button is its only
        // check.
        presenter.checkAuthCode(phone, authCode);
    }

    private void sendAuthCode() {
        phone = mEtForgetPwdPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(this, getString(R.string.phone_not_null));
            return;
        }
        if (!PhoneUtils.isPhoneNumber(phone)) {
            ToastUtils.showToast(this, getString(R.string.input_correct_phone));
            return;
        }
        // Disabled before the request goes out, so repeated taps cannot resend until
        // onCountDownFinish runs.
        mBtnForgetPwdGetAuthCode.setEnabled(false);
        // The sign is Md5Utils.generateSign applied to the phone followed by a fixed suffix.
        String sign = Md5Utils.generateSign(phone + "SIGN_KEY_PLACEHOLDER");
        presenter.sendAuthCode(phone, sign);
        // 60 * 1000 = 60000 ms, the wait before the code can be requested again.
        authCodeTimer.setDuration(60 * 1000).start();
    }

    @Override
    public void onCountDownTick(long millisUntilFinished) {
        // Integer division truncates, so 59500 ms left shows as 59.
        millisUntilFinished /= 1000;
        mBtnForgetPwdGetAuthCode.setText("重新发送" + "(" + millisUntilFinished + ")");
    }

    @Override
    public void onCountDownFinish() {
        mBtnForgetPwdGetAuthCode.setEnabled(true);
        mBtnForgetPwdGetAuthCode.setText(R.string.send_auth_code);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter's pending work when the screen goes away.
        presenter.unsubscribe();
    }

    @Override
    public void showError(String error) {
        super.showError(error);
    }

    @Override
    public void onAuthCodeSent(AuthCodeBean result) {
        // Code 1 means the code was sent; for any other code, msg is shown only if it is
        // non-empty, and nothing is shown otherwise.
        if (result.code == 1) {
            ToastUtils.showToast(this, "验证码发送成功");
        } else {
            if (!TextUtils.isEmpty(result.msg)) {
                ToastUtils.showToast(this, result.msg);
            }
        }
    }

    @Override
    public void onAuthCodeResult(HttpResult result) {
        // On code 1, opens ChangePwdActivity with the stored phone as userName, and this screen
        // stays on the back stack.
        if (result.code == 1) {
            Intent intent = new Intent(this, ChangePwdActivity.class);
            intent.putExtra("userName", phone);
            startActivity(intent);
        } else {
            if (!TextUtils.isEmpty(result.msg)) {
                ToastUtils.showToast(this, result.msg);
            }
        }
    }
}
