/*
 * Shows the user's bank cards and lets the user set one as default, delete one or add one. The
 * list loads through the presenter into a list shared with BankCardAdapter2. Setting a default or
 * deleting goes to the presenter by card id, and both replies end in onCardChanged. On success
 * that method posts SearchEvent and LoginEvent on RxBus, and this screen's own SearchEvent
 * subscription reloads the list, as it does after BankCardActivity adds a card. Code -2 clears the
 * login flag and opens LoginActivity, whose result either reloads the list or opens MainActivity.
 */
package com.norberen.wlgclient.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import rx.Subscription;
import rx.functions.Action1;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgclient.R;
import com.norberen.wlgclient.base.BaseActivity;
import com.norberen.wlgclient.bean.BankCard;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.event.LoginEvent;
import com.norberen.wlgclient.event.SearchEvent;
import com.norberen.wlgclient.presenter.BindPhonePresenter;
import com.norberen.wlgclient.presenter2.BankCardListPresenterImpl;
import com.norberen.wlgclient.ui.adapter.BankCardAdapter2;
import com.norberen.wlgclient.ui.view.BankCardListView;
import com.norberen.wlgclient.utils.PrefsUtils;
import com.norberen.wlgclient.utils.RxBus;
import com.norberen.wlgclient.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的银行卡：列表、设为默认、删除、添加
 */
public class BankCardListActivity extends BaseActivity implements BankCardListView {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.lv_bank_card_list)
    ListView mLvBankCardList;
    @BindView(R.id.msv_bank_card_list)
    MultiStateView mMsvBankCardList;
    @BindView(R.id.btn_bank_card_list_add)
    Button mBtnBankCardListAdd;

    /**
     * Holds a BankCardListPresenterImpl, which loads cards, deletes them and sets them as default.
     */
    private BindPhonePresenter presenter;
    /**
     * Shared with the adapter and refilled in place, so notifyDataSetChanged is enough to show
     * each reload.
     */
    private List<BankCard> bankCards = new ArrayList<>();
    private BankCardAdapter2 adapter;
    /**
     * The RxBus subscription made in initViews, released in onDestroy.
     */
    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card_list);
        ButterKnife.bind(this);
        initViews();
        presenter = new BankCardListPresenterImpl(this, this);
        loadCards();
    }

    private void initViews() {
        mToolbarTitle.setText("我的银行卡");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mMsvBankCardList.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.btn_error_reload)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadCards();
                    }
                });
        mBtnBankCardListAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is not reloaded on return here. It reloads when the form posts
                // SearchEvent after a successful add.
                startActivity(new Intent(BankCardListActivity.this, BankCardActivity.class));
            }
        });
        adapter = new BankCardAdapter2(this, R.layout.item_bank_card, bankCards);
        mLvBankCardList.setAdapter(adapter);
        // A card added, set as default or deleted reloads the list.
        subscription = RxBus.getInstance().toObservable(SearchEvent.class)
                .subscribe(new Action1<SearchEvent>() {
                    @Override
                    public void call(SearchEvent event) {
                        // initViews runs before onCreate assigns the presenter, so an event
                        // arriving in that gap is ignored. A reload from the bus skips the loading
                        // state, so the current list stays on screen until the reply.
                        if (presenter != null)
                            presenter.loadBankCards();
                    }
                });
    }

    private void loadCards() {
        mMsvBankCardList.setViewState(MultiStateView.VIEW_STATE_LOADING);
        presenter.loadBankCards();
    }

    /**
     * Asks the presenter only when the card is not yet the default. A card with isdefault 1
     * returns without a request.
     */
    public void setDefaultCard(BankCard bankCard, int position) {
        if (bankCard.isdefault == 1)
            return;
        presenter.setDefaultBankCard(String.valueOf(bankCard.id));
    }

    /**
     * Nothing is sent until the user confirms. The message names the card by banknum and bankname,
     * and cancel just closes the dialog.
     */
    public void deleteCard(final BankCard bankCard, int position) {
        new AlertDialog.Builder(this)
                .setMessage("确认删除尾号为" + bankCard.banknum + "的" + bankCard.bankname + "？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.deleteBankCard(String.valueOf(bankCard.id));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    public void onBankCardsLoaded(HttpResult<List<BankCard>> result) {
        if (result.code == 1) {
            bankCards.clear();
            // Null data counts as no cards and gives the empty state.
            if (result.data != null)
                bankCards.addAll(result.data);
            adapter.notifyDataSetChanged();
            mMsvBankCardList.setViewState(bankCards.size() == 0
                    ? MultiStateView.VIEW_STATE_EMPTY : MultiStateView.VIEW_STATE_CONTENT);
        } else if (result.code == -2) {
            goToLogin(result);
        } else {
            mMsvBankCardList.setViewState(MultiStateView.VIEW_STATE_ERROR);
            ToastUtils.showToast(this, result.msg == null ? "请求出错，请重试" : result.msg);
        }
    }

    @Override
    public void onBankCardDeleted(HttpResult result) {
        onCardChanged(result);
    }

    /**
     * The result of setting a card as default.
     */
    @Override
    public void onBankCardDefaultSet(HttpResult result) {
        onCardChanged(result);
    }

    /**
     * Success changes the list only through the SearchEvent posted here, which this screen also
     * receives. A failure leaves the list as it was.
     */
    private void onCardChanged(HttpResult result) {
        if (result.code == 1) {
            ToastUtils.showToast(this, result.msg);
            // The list and the withdraw screen reload on SearchEvent, account safety on LoginEvent.
            RxBus.getInstance().post(new SearchEvent());
            RxBus.getInstance().post(new LoginEvent());
        } else if (result.code == -2) {
            goToLogin(result);
        } else {
            ToastUtils.showToast(this, result.msg == null ? "请求出错，请重试" : result.msg);
        }
    }

    /**
     * Clears the stored login flag and starts LoginActivity with request code 1.
     */
    private void goToLogin(HttpResult result) {
        ToastUtils.showToast(this, result.msg == null ? "请重新登录" : result.msg);
        PrefsUtils.setLoggedIn(this, false);
        startActivityForResult(new Intent(this, LoginActivity.class), 1);
    }

    /**
     * Any call of showError puts the list into the error state, whichever request failed,
     * including a set-default or a delete.
     */
    @Override
    public void showError(String error) {
        super.showError(error);
        mMsvBankCardList.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    /**
     * RESULT_OK from login reloads the list, and any other result opens MainActivity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            loadCards();
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unsubscribe();
        // Unsubscribing stops bus events from reaching this destroyed screen.
        if (subscription != null)
            subscription.unsubscribe();
    }
}
