/*
 * Login screen: checks the phone number and password on the device, then passes the phone and the
 * encrypted password to the presenter. The presenter reports to onLoginUserResult, which on
 * success asks it to save the user; onLoginUserSaved then posts events on RxBus so other screens
 * update, tags crash reports with the user and returns RESULT_OK. Registration opens for a result,
 * and a RESULT_OK from it closes this screen the same way.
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
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.bean.LoginUserBean;
import com.norberen.wlgclient.event.UserEvent;
import com.norberen.wlgclient.event.FilterEvent;
import com.norberen.wlgclient.event.ExitEvent;
import com.norberen.wlgclient.event.ScrollEvent;
import com.norberen.wlgclient.presenter2.LoginPresenterImpl;
import com.norberen.wlgclient.presenter.LoginPresenter;
import com.norberen.wlgclient.ui.view.LoginUserView;
import com.norberen.wlgclient.utils.EncryptUtils;
import com.norberen.wlgclient.utils.PhoneUtils;
import com.norberen.wlgclient.utils.RxBus;
import com.norberen.wlgclient.utils.HtmlBuilder;
import com.norberen.wlgclient.utils.ToastUtils;

public class LoginActivity extends BaseActivity implements View.OnClickListener, LoginUserView {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.et_login_phone)
    EditText mEtLoginPhone;
    @BindView(R.id.et_login_pwd)
    EditText mEtLoginPwd;
    @BindView(R.id.btn_login_login)
    Button mBtnLogin;
    @BindView(R.id.tv_login_register)
    TextView mTvLoginRegister;
    @BindView(R.id.tv_login_forget_pwd)
    TextView mTvLoginForgetPwd;

    private LoginPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        initPresenter();
        initToolbar();
        bindClickListeners();
    }

    private void initPresenter() {
        presenter = new LoginPresenterImpl(this, this);
        // Builds the register prompt as two runs of differently coloured text.
        mTvLoginRegister.setText(new HtmlBuilder().appendColoredText("没有账号，", "#393939")
                .appendColoredText("立即注册", "#F35833").build());
        // Sets the message of the loading dialog inherited from BaseActivity.
        loadingDialog.setMessage("正在登录");
    }

    private void initToolbar() {
        mToolbarTitle.setText("登录");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void bindClickListeners() {
        mTvLoginRegister.setOnClickListener(this);
        mTvLoginForgetPwd.setOnClickListener(this);
        mBtnLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login_login:
                attemptLogin();
                break;
            case R.id.tv_login_register:
                openRegister();
                break;
            case R.id.tv_login_forget_pwd:
                openForgetPwd();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure, which shows a toast and focuses that
     * field; e.g. a valid phone with password "12345" fails the length check. The phone is trimmed
     * but the password is not, so spaces count toward the six characters.
     */
    private void attemptLogin() {
        String phone = mEtLoginPhone.getText().toString().trim();
        String pwd = mEtLoginPwd.getText().toString();
        if (!PhoneUtils.isPhoneNumber(phone)) {
            ToastUtils.showToast(this, "请输入正确的手机号码！");
            mEtLoginPhone.requestFocus();
        } else if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showToast(this, "密码不能为空！");
            mEtLoginPwd.requestFocus();
        } else if (pwd.length() < 6) {
            ToastUtils.showToast(this, "请输入正确长度的密码！");
            mEtLoginPwd.requestFocus();
        } else {
            hideKeyboard();
            // Only the encrypted form of the password is passed on.
            presenter.login(phone, EncryptUtils.encrypt(pwd));
        }
    }

    private void openForgetPwd() {
        startActivity(new Intent(this, ForgetPwdActivity.class));
    }

    private void openRegister() {
        // The request code 1 is not checked in onActivityResult, which looks at the result code
        // alone.
        startActivityForResult(new Intent(this, RegisterActivity.class), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A finished register has logged the user in, so this screen closes as after a login.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onLoginUserResult(HttpResult<LoginUserBean> httpResult) {
        // Only code -1 counts as failure; any other code is treated as success and its data is
        // saved.
        if (httpResult.code == -1) {
            if (httpResult.msg != null) {
                ToastUtils.showToast(this, httpResult.msg);
            } else {
                ToastUtils.showToast(this, "登录失败，请稍后再试！");
            }
        } else {
            presenter.saveUserInfo(httpResult.data);
        }
    }

    @Override
    public void onLoginUserSaved(LoginUserBean user) {
        // The user event carries the saved user; the other three events carry no data.
        // MainActivity reloads its cart badge on the ScrollEvent.
        UserEvent event = new UserEvent();
        event.user = user;
        RxBus.getInstance().post(event);
        RxBus.getInstance().post(new ExitEvent());
        RxBus.getInstance().post(new ScrollEvent());
        RxBus.getInstance().post(new FilterEvent());
        ToastUtils.showToast(this, "登录成功！");
        // Crash reports from here on carry the user's ophone as their user id.
        CrashReport.setUserId(user.ophone);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is always set in onCreate, so no null check is needed here.
        presenter.unsubscribe();
    }
}
