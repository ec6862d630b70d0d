/*
 * Validates and submits a password change in one of two modes chosen by intent extras. In
 * old-password mode the old field is shown, and resetPassword gets the encrypted old, new and
 * confirm values. Otherwise the old field is hidden, and updatePassword gets userName with the
 * encrypted new pair. Answers come back through onPrimaryResult, which on success sends the user
 * to login. They also come through onSecondaryResult, which on success closes the screen and on
 * code -2 forces a new login.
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
import com.norberen.wlgclient.presenter.OrderSubmitPresenter;
import com.norberen.wlgclient.presenter2.CartPresenter2;
import com.norberen.wlgclient.ui.view.ResultPairView;
import com.norberen.wlgclient.utils.EncryptUtils;
import com.norberen.wlgclient.utils.PrefsUtils;
import com.norberen.wlgclient.utils.ToastUtils;

/**
 * 功能描述: 设置新密码. With userName (after ForgetPwdActivity) a new password is set for that phone;
 * with CHANGE_BY_OLD (from AccountSafetyActivity) it is changed with the old one.
 */
public class ChangePwdActivity extends BaseActivity implements View.OnClickListener, ResultPairView {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.et_change_pwd_old)
    EditText mEtChangePwdOld;
    @BindView(R.id.et_change_pwd_new)
    EditText mEtChangePwdNew;
    @BindView(R.id.et_change_pwd_confirm)
    EditText mEtChangePwdConfirm;
    @BindView(R.id.btn_change_pwd_submit)
    Button mBtnChangePwdSubmit;

    private OrderSubmitPresenter presenter;
    /**
     * Read from CHANGE_BY_OLD and false when the extra is absent; it picks the title, the visible
     * fields and the request in submit.
     */
    private boolean changeByOld;
    /**
     * Phone passed as userName; used only when changeByOld is false.
     */
    private String userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd);
        ButterKnife.bind(this);
        initToolbar();
        initView();
    }

    private void initToolbar() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        changeByOld = getIntent().getBooleanExtra("CHANGE_BY_OLD", false);
        userName = getIntent().getStringExtra("userName");
        mToolbarTitle.setText(changeByOld ? "修改密码" : "设置新密码");
    }

    private void initView() {
        presenter = new CartPresenter2(this);
        if (!changeByOld) {
            // GONE also removes the field's space, and submit then skips the old-password check.
            mEtChangePwdOld.setVisibility(View.GONE);
        }
        mBtnChangePwdSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_change_pwd_submit:
                submit();
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure, focusing the field at fault; fields are
     * not trimmed, so spaces count.
     */
    private void submit() {
        String oldPwd = mEtChangePwdOld.getText().toString();
        String pwd = mEtChangePwdNew.getText().toString();
        String rePwd = mEtChangePwdConfirm.getText().toString();
        if (changeByOld && TextUtils.isEmpty(oldPwd)) {
            ToastUtils.showToast(this, "原密码不能为空！");
            mEtChangePwdOld.requestFocus();
        } else if (pwd.length() < 6) {
            ToastUtils.showToast(this, "请输入正确长度的密码！");
            mEtChangePwdNew.requestFocus();
        } else if (!pwd.equals(rePwd)) {
            ToastUtils.showToast(this, "两次输入的密码不一致！");
            mEtChangePwdConfirm.requestFocus();
        } else {
            // Plain text is encrypted with EncryptUtils before it goes to the presenter; the
            // confirm value is sent too, even though it already equals the new one.
            hideKeyboard();
            if (changeByOld) {
                presenter.resetPassword(EncryptUtils.encrypt(oldPwd), EncryptUtils.encrypt(pwd), EncryptUtils.encrypt(rePwd));
            } else {
                presenter.updatePassword(userName, EncryptUtils.encrypt(pwd), EncryptUtils.encrypt(rePwd));
            }
        }
    }

    @Override
    public void onPrimaryResult(HttpResult result) {
        // New password after ForgetPwdActivity: back to the login screen, dropping the steps above it.
        if (result.code == 1) {
            ToastUtils.showToast(this, "密码设置成功，请登录！");
            Intent intent = new Intent(this, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        } else if (!TextUtils.isEmpty(result.msg)) {
            ToastUtils.showToast(this, result.msg);
        }
    }

    @Override
    public void onSecondaryResult(HttpResult result) {
        if (result.code == 1) {
            ToastUtils.showToast(this, "密码修改成功！");
            finish();
        } else if (result.code == -2) {
            ToastUtils.showToast(this, result.msg);
            PrefsUtils.setLoggedIn(this, false);
            // On code -2 the login flag is cleared and login opens with request code 1, handled in
            // onActivityResult.
            startActivityForResult(new Intent(this, LoginActivity.class), 1);
        } else if (!TextUtils.isEmpty(result.msg)) {
            ToastUtils.showToast(this, result.msg);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, whatever the request code, sends the user to
        // MainActivity.
        if (resultCode != RESULT_OK) {
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is always set by initView during onCreate.
        presenter.unsubscribe();
    }
}
