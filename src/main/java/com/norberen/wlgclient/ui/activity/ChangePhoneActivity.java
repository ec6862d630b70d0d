/*
 * Runs a two-step phone change through one form. The same phone and code inputs first verify the
 * current number, then are cleared and reused for the new one. Clicks read and check the phone,
 * then call the presenter request that matches the step field; the presenter answers through the
 * result callbacks, each filtered by checkResult. A successful verification switches to step 2
 * through showStep, and a successful change posts a LoginEvent and closes the screen. The send
 * button follows a per-step countdown timer whose tick and finish callbacks rewrite its label.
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

import com.norberen.wlgclient.R;
import com.norberen.wlgclient.base.BaseActivity;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.event.LoginEvent;
import com.norberen.wlgclient.presenter.AddressSelectPresenter;
import com.norberen.wlgclient.presenter2.AddressPresenter;
import com.norberen.wlgclient.ui.view.MultiResultView;
import com.norberen.wlgclient.utils.CountDownTimerUtil;
import com.norberen.wlgclient.utils.PhoneUtils;
import com.norberen.wlgclient.utils.PrefsUtils;
import com.norberen.wlgclient.utils.RxBus;
import com.norberen.wlgclient.utils.ToastUtils;

/**
 * 功能描述: 修改手机号. Step 1 verifies the current phone with its SMS code, step 2 binds the new
 * phone with its own code.
 */
public class ChangePhoneActivity extends BaseActivity implements View.OnClickListener, MultiResultView, CountDownTimerUtil.CountDownListener {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_change_phone_tip)
    TextView mTvChangePhoneTip;
    @BindView(R.id.et_change_phone_phone)
    EditText mEtChangePhonePhone;
    @BindView(R.id.et_change_phone_auth_code)
    EditText mEtChangePhoneAuthCode;
    @BindView(R.id.btn_change_phone_get_auth_code)
    Button mBtnChangePhoneGetAuthCode;
    @BindView(R.id.btn_change_phone_next)
    Button mBtnChangePhoneNext;

    /**
     * Set in initListeners and used for every phone request here; unsubscribed in onDestroy.
     */
    private AddressSelectPresenter presenter;
    /**
     * Timer of the current step, replaced by showStep so the send button follows that step's
     * countdown.
     */
    private CountDownTimerUtil authCodeTimer;
    // 1: verify the current phone, 2: bind the new one.
    private int step = 1;
    /**
     * Last trimmed phone read by readPhone, used by sendAuthCode and submitPhoneAndCode right
     * after it is set.
     */
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        ButterKnife.bind(this);
        initToolbar();
        initListeners();
        // Also fetches the step-1 timer and sets the button state, so it must follow
        // ButterKnife.bind.
        showStep(1);
    }

    private void initToolbar() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mToolbarTitle.setText("修改手机号");
    }

    private void initListeners() {
        presenter = new AddressPresenter(this, this);
        mBtnChangePhoneGetAuthCode.setOnClickListener(this);
        mBtnChangePhoneNext.setOnClickListener(this);
    }

    private void showStep(int step) {
        this.step = step;
        // The inputs are emptied so the verified old number is not carried into step 2.
        mEtChangePhonePhone.setText("");
        mEtChangePhoneAuthCode.setText("");
        mTvChangePhoneTip.setText(step == 1 ? "请验证当前绑定的手机号" : "请输入新的手机号");
        mBtnChangePhoneNext.setText(step == 1 ? "下一步" : "确定");
        // Each step keeps its own countdown, which outlives the screen.
        authCodeTimer = CountDownTimerUtil.getInstance("ChangePhoneActivity" + step);
        // While the timer still runs, the button stays disabled and keeps its countdown label
        // until onCountDownFinish.
        mBtnChangePhoneGetAuthCode.setEnabled(authCodeTimer.isFinished());
        if (authCodeTimer.isFinished()) {
            mBtnChangePhoneGetAuthCode.setText(R.string.send_auth_code);
        }
        // Registering on every step switch sends the ticks of whichever timer is current to this
        // activity.
        authCodeTimer.setListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_change_phone_get_auth_code:
                sendAuthCode();
                break;
            case R.id.btn_change_phone_next:
                submitPhoneAndCode();
                break;
        }
    }

    /**
     * Empty input is rejected before the format check, each with its own toast; on false, phone
     * still holds the rejected text.
     */
    private boolean readPhone() {
        phone = mEtChangePhonePhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(this, getString(R.string.phone_not_null));
            return false;
        }
        if (!PhoneUtils.isPhoneNumber(phone)) {
            ToastUtils.showToast(this, getString(R.string.input_correct_phone));
            return false;
        }
        return true;
    }

    private void sendAuthCode() {
        if (!readPhone()) {
            return;
        }
        // The button is disabled before the request, and the 60-second countdown starts at once
        // without waiting for the answer; only its finish re-enables the button.
        mBtnChangePhoneGetAuthCode.setEnabled(false);
        if (step == 1) {
            presenter.checkPhoneCode(phone);
        } else {
            presenter.changePhoneCode(phone);
        }
        authCodeTimer.setDuration(60 * 1000).start();
    }

    private void submitPhoneAndCode() {
        if (!readPhone()) {
            return;
        }
        // Only emptiness of the code is checked; any non-empty text is sent.
        String authCode = mEtChangePhoneAuthCode.getText().toString().trim();
        if (TextUtils.isEmpty(authCode)) {
            ToastUtils.showToast(this, "验证码不能为空！");
            return;
        }
        // The step picks the request: verify the current number with its code, or bind the new
        // one.
        if (step == 1) {
            presenter.checkPhone(phone, authCode);
        } else {
            presenter.changePhone(phone, authCode);
        }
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
            // Request code 1 brings the login result to onActivityResult, which opens MainActivity
            // unless login returned RESULT_OK.
            startActivityForResult(new Intent(this, LoginActivity.class), 1);
        } else if (!TextUtils.isEmpty(result.msg)) {
            ToastUtils.showToast(this, result.msg);
        }
        return false;
    }

    @Override
    public void onFirstResult(HttpResult result) {
        if (checkResult(result)) {
            ToastUtils.showToast(this, "验证码发送成功");
        }
    }

    @Override
    public void onSecondResult(HttpResult result) {
        if (checkResult(result)) {
            showStep(2);
        }
    }

    @Override
    public void onThirdResult(HttpResult result) {
        if (checkResult(result)) {
            ToastUtils.showToast(this, "验证码发送成功");
        }
    }

    @Override
    public void onFourthResult(HttpResult result) {
        if (checkResult(result)) {
            ToastUtils.showToast(this, "手机号修改成功！");
            // Posts a LoginEvent on RxBus before closing, so its subscribers can react.
            RxBus.getInstance().post(new LoginEvent());
            finish();
        }
    }

    @Override
    public void onCountDownTick(long millisUntilFinished) {
        // Integer division drops the fraction: 59400 ms left becomes 59, and the label reads
        // 重新发送(59).
        millisUntilFinished /= 1000;
        mBtnChangePhoneGetAuthCode.setText("重新发送" + "(" + millisUntilFinished + ")");
    }

    @Override
    public void onCountDownFinish() {
        // Reached when the countdown ends; it re-enables sending for the current step.
        mBtnChangePhoneGetAuthCode.setEnabled(true);
        mBtnChangePhoneGetAuthCode.setText(R.string.send_auth_code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any result other than RESULT_OK starts MainActivity.
        if (resultCode != RESULT_OK) {
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is always set by initListeners during onCreate, so it is present here.
        presenter.unsubscribe();
    }
}
