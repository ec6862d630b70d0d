/*
 * Edits bank card details in a form and sends them to the server as JSON. On open, and from the
 * error screen's reload button, it asks the presenter for card info and fills the form from it.
 * Submitting checks that the holder name and card number are set, then copies the five text fields
 * and the default flag into that same BankCardInfo object, or a new one, and calls addBankCard. A
 * successful add posts SearchEvent and LoginEvent on RxBus and closes the screen. Code -2 on
 * either reply clears the login flag and opens LoginActivity; returning with RESULT_OK reloads the
 * form, and any other result opens MainActivity.
 */
package com.norberen.wlgclient.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.kennyc.view.MultiStateView;
import com.norberen.wlgclient.R;
import com.norberen.wlgclient.base.BaseActivity;
import com.norberen.wlgclient.bean.BankCardInfo;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.event.LoginEvent;
import com.norberen.wlgclient.event.SearchEvent;
import com.norberen.wlgclient.presenter.ForgotPasswordPresenter;
import com.norberen.wlgclient.presenter2.BankCardPresenterImpl;
import com.norberen.wlgclient.ui.view.BankCardView;
import com.norberen.wlgclient.utils.PrefsUtils;
import com.norberen.wlgclient.utils.RxBus;
import com.norberen.wlgclient.utils.ToastUtils;

/**
 * 添加银行卡：填写持卡人、卡号、开户银行、省市，可设为默认
 */
public class BankCardActivity extends BaseActivity implements BankCardView, View.OnClickListener {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.msv_bank_card)
    MultiStateView mMsvBankCard;
    @BindView(R.id.et_bank_card_name)
    EditText mEtBankCardName;
    @BindView(R.id.et_bank_card_no)
    EditText mEtBankCardNo;
    @BindView(R.id.et_bank_card_bank)
    EditText mEtBankCardBank;
    @BindView(R.id.et_bank_card_province)
    EditText mEtBankCardProvince;
    @BindView(R.id.et_bank_card_city)
    EditText mEtBankCardCity;
    @BindView(R.id.cb_bank_card_default)
    CheckBox mCbBankCardDefault;
    @BindView(R.id.btn_bank_card_submit)
    Button mBtnBankCardSubmit;

    /**
     * Holds a BankCardPresenterImpl, which loads the card info and sends new cards.
     */
    private ForgotPasswordPresenter presenter;
    /**
     * The object the form was filled from and the one submit sends. It stays null until a load
     * returns data or the first submit runs, and showError uses that null to choose the error
     * state.
     */
    private BankCardInfo bankCardInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card);
        ButterKnife.bind(this);
        mToolbarTitle.setText("添加银行卡");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The reload button and the submit button share this activity as listener. onClick tells
        // them apart by id, and any id other than submit reloads the form.
        mMsvBankCard.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.btn_error_reload)
                .setOnClickListener(this);
        mBtnBankCardSubmit.setOnClickListener(this);
        presenter = new BankCardPresenterImpl(this, this);
        loadForm();
    }

    private void loadForm() {
        mMsvBankCard.setViewState(MultiStateView.VIEW_STATE_LOADING);
        presenter.loadBankCardInfo();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_bank_card_submit) {
            submit();
        } else {
            loadForm();
        }
    }

    /**
     * Only the holder name and card number are required, so bank, province and city may be sent
     * empty. The checks stop at the first empty field, so only one toast shows at a time.
     */
    private void submit() {
        String name = mEtBankCardName.getText().toString().trim();
        String cardNo = mEtBankCardNo.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(this, "请输入持卡人姓名");
        } else if (TextUtils.isEmpty(cardNo)) {
            ToastUtils.showToast(this, "请输入银行卡号");
        } else {
            // Reusing the loaded object keeps every other field it carries, because Gson writes
            // all non-transient fields into the JSON.
            if (bankCardInfo == null)
                bankCardInfo = new BankCardInfo();
            bankCardInfo.userName = name;
            bankCardInfo.cardNo = cardNo;
            bankCardInfo.orange = mEtBankCardBank.getText().toString().trim();
            bankCardInfo.province = mEtBankCardProvince.getText().toString().trim();
            bankCardInfo.city = mEtBankCardCity.getText().toString().trim();
            // The checkbox maps to 1 or 0, the same values onBankCardInfoLoaded reads back.
            bankCardInfo.isdefault = mCbBankCardDefault.isChecked() ? 1 : 0;
            presenter.addBankCard(new Gson().toJson(bankCardInfo));
        }
    }

    /**
     * Code 1 shows the form even when data is null, which leaves the fields empty for a new card.
     */
    @Override
    public void onBankCardInfoLoaded(HttpResult<BankCardInfo> result) {
        if (result.code == 1) {
            mMsvBankCard.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            // Each successful load replaces this, even with null.
            bankCardInfo = result.data;
            if (bankCardInfo != null) {
                mEtBankCardName.setText(bankCardInfo.userName);
                mEtBankCardNo.setText(bankCardInfo.cardNo);
                mEtBankCardBank.setText(bankCardInfo.orange);
                mEtBankCardProvince.setText(bankCardInfo.province);
                mEtBankCardCity.setText(bankCardInfo.city);
                mCbBankCardDefault.setChecked(bankCardInfo.isdefault == 1);
            }
        } else if (result.code == -2) {
            goToLogin(result);
        } else {
            mMsvBankCard.setViewState(MultiStateView.VIEW_STATE_ERROR);
            ToastUtils.showToast(this, result.msg == null ? "请求出错，请重试" : result.msg);
        }
    }

    /**
     * On success the server message is shown, the other screens are notified and the form closes.
     * On failure the form stays, with what was typed.
     */
    @Override
    public void onBankCardActionResult(HttpResult result) {
        if (result.code == 1) {
            ToastUtils.showToast(this, result.msg);
            // The card list and the withdraw screen reload on SearchEvent, account safety on LoginEvent.
            RxBus.getInstance().post(new SearchEvent());
            RxBus.getInstance().post(new LoginEvent());
            finish();
        } else if (result.code == -2) {
            goToLogin(result);
        } else {
            ToastUtils.showToast(this, result.msg == null ? "请求出错，请重试" : result.msg);
        }
    }

    /**
     * Clears the stored login flag and starts LoginActivity with request code 1, whose result
     * onActivityResult handles.
     */
    private void goToLogin(HttpResult result) {
        ToastUtils.showToast(this, result.msg == null ? "请重新登录" : result.msg);
        PrefsUtils.setLoggedIn(this, false);
        startActivityForResult(new Intent(this, LoginActivity.class), 1);
    }

    /**
     * Switches to the error state only while no card info is held. A failed submit never switches,
     * because submit sets bankCardInfo before the request, so the typed form stays visible.
     */
    @Override
    public void showError(String error) {
        super.showError(error);
        if (bankCardInfo == null)
            mMsvBankCard.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    /**
     * RESULT_OK from login reloads the form, and any other result opens MainActivity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            loadForm();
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
