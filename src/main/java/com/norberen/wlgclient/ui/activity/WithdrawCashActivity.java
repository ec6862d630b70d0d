/*
 * Drives a cash-withdrawal screen that turns a lefen balance into whole yuan and sends the request
 * to a chosen bank card. onCreate binds the views, wires the listeners and asks the presenter for
 * withdrawal info. The presenter answers through onWithdrawInfoLoaded and onWithdrawResult, which
 * fill the shared fields maxYuan, lefenPerYuan, poundageFree, totalLefen and the card list. The
 * amount field's text watcher reads those fields on every edit to recompute the cost lines, so
 * before info arrives it shows zeros. A card list longer than three is collapsed to three rows,
 * and an animated height change expands or folds it.
 */
package com.norberen.wlgclient.ui.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.Observable;
import rx.Subscription;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgclient.R;
import com.norberen.wlgclient.base.BaseActivity;
import com.norberen.wlgclient.bean.BankCard;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.bean.WithdrawInfo;
import com.norberen.wlgclient.event.LogoutEvent;
import com.norberen.wlgclient.event.SearchEvent;
import com.norberen.wlgclient.presenter.AddressFormPresenter;
import com.norberen.wlgclient.presenter2.WithdrawPresenter;
import com.norberen.wlgclient.ui.view.WithdrawView;
import com.norberen.wlgclient.ui.adapter.BankCardAdapter;
import com.norberen.wlgclient.ui.widget.NoScrollListView;
import com.norberen.wlgclient.utils.DensityUtils;
import com.norberen.wlgclient.utils.HtmlBuilder;
import com.norberen.wlgclient.utils.ListViewUtils;
import com.norberen.wlgclient.utils.PrefsUtils;
import com.norberen.wlgclient.utils.RxBus;
import com.norberen.wlgclient.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 提现界面
 */
public class WithdrawCashActivity extends BaseActivity implements View.OnClickListener, WithdrawView {
    /**
     * Milliseconds used both for the fold animation and for the delayed scroll to the bottom, so
     * the scroll happens once the list has reached its final height.
     */
    public static final long FOLD_ANIM_DURATION = 300;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_withdraw_lefen)
    TextView mTvWithdrawLefen;
    @BindView(R.id.et_withdraw)
    EditText mEtWithdraw;
    @BindView(R.id.tv_withdraw_my_money)
    TextView mTvWithdrawMyMoney;
    @BindView(R.id.tv_withdraw_poundage)
    TextView mTvWithdrawPoundage;
    @BindView(R.id.tv_withdraw_my_lefen)
    TextView mTvWithdrawMyLefen;
    @BindView(R.id.tv_withdraw_account_lefen)
    TextView mTvWithdrawAccountLefen;
    @BindView(R.id.iv_withdraw_type_normal)
    ImageView mIvWithdrawTypeNormal;
    @BindView(R.id.rl_withdraw_type_normal)
    RelativeLayout mRlWithdrawTypeNormal;
    @BindView(R.id.iv_withdraw_type_quick)
    ImageView mIvWithdrawTypeQuick;
    @BindView(R.id.rl_withdraw_type_quick)
    RelativeLayout mRlWithdrawTypeQuick;
    @BindView(R.id.lv_withdraw)
    NoScrollListView mLvWithdraw;
    @BindView(R.id.msv_withdraw_lv)
    MultiStateView mMsvWithdrawLv;
    @BindView(R.id.btn_withdraw_add)
    Button mBtnWithdrawAdd;
    @BindView(R.id.tv_withdraw_fold)
    TextView mTvWithdrawFold;
    @BindView(R.id.rl_withdraw_fold)
    RelativeLayout mRlWithdrawFold;
    @BindView(R.id.btn_withdraw)
    Button mBtnWithdraw;
    @BindView(R.id.msv_withdraw)
    MultiStateView mMsvWithdraw;
    @BindView(R.id.sv_withdraw_cash)
    ScrollView mSvWithdrawCash;

    /**
     * True while a long card list is shown at its three-row height; limitListHeight sets it and
     * toggleFold flips it.
     */
    private boolean folded = true;
    /**
     * Upper bound for the amount field, taken from shiftRMB and truncated to int; a typed value
     * above it is replaced by it.
     */
    private int maxYuan;
    /**
     * When false, one yuan's worth of lefen is charged as a fee and the credited yuan drop by one.
     */
    private boolean poundageFree;
    /**
     * Account balance in lefen, used by the watcher to show what remains after the cost and the
     * fee.
     */
    private double totalLefen;
    private BankCardAdapter bankCardAdapter;
    /**
     * Backing list shared with bankCardAdapter; each load clears and refills it in place, so the
     * adapter keeps the same reference.
     */
    private List<BankCard> bankCards;
    /**
     * Full measured height of the card list, used as the target when expanding.
     */
    private int totalListHeight;
    private int itemHeight;            // 单条item的高度
    /**
     * Height of three item rows plus two 1dp dividers, used as the folded height.
     */
    private int collapsedHeight;

    /**
     * Derived as 1 / lefenRate rounded to three decimals, for example a rate of 0.05 gives 20.000.
     */
    private double lefenPerYuan;    // 一元可兑换多少乐分
    /**
     * Index into bankCards of the card attemptWithdraw uses; markSelectedCards and list item
     * clicks set it.
     */
    private int selectedIndex;
    private ValueAnimator heightAnimator;
    private AddressFormPresenter presenter;
    private AlertDialog bankCardDialog;
    /**
     * RxBus subscription for SearchEvent, released in onDestroy.
     */
    private Subscription subscription;

    /**
     * Order matters: views must be bound before initViews touches them, and initPresenter must
     * create the presenter before loadWithdrawInfo calls it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_cash);
        ButterKnife.bind(this);

        initViews();
        initPresenter();
        loadWithdrawInfo();
    }

    private void initViews() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 接收搜索事件
        subscription = RxBus.getInstance().toObservable(SearchEvent.class)
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        onSearch((SearchEvent) o);
                    }

                    // Any SearchEvent on the bus reloads the withdrawal info; the null check skips
                    // events that arrive before the presenter exists.
                    public void onSearch(SearchEvent event) {
                        if (presenter != null)
                            presenter.loadWithdrawInfo();
                    }
                });

        mToolbarTitle.setText("我的账户");
        // 配置加载中
        mMsvWithdraw.setViewState(MultiStateView.VIEW_STATE_LOADING);
        // The error layout's reload button repeats the same request; showError is what switches to
        // that layout.
        mMsvWithdraw.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.btn_error_reload)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadWithdrawInfo();
                    }
                });

        mEtWithdraw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String yuanStr = s.toString();
                // An empty field counts as 0. Example with lefenPerYuan 20, maxYuan 50 and a fee
                // charged: typing 80 is rewritten to 50, then 49 yuan are credited, the fee is 20
                // lefen and the cost is ceil(49 * 20) = 980 lefen.
                int yuanCount = TextUtils.isEmpty(yuanStr) ? 0 : Integer.parseInt(yuanStr);
                if (yuanCount > maxYuan) {
                    // Rewriting the text re-enters this watcher with maxYuan, which then passes
                    // the check; setSelection moves the cursor to the end.
                    mEtWithdraw.setText(String.valueOf(maxYuan));
                    mEtWithdraw.setSelection(mEtWithdraw.getText().length());
                    yuanCount = maxYuan;
                }
                // 如果不免手续费则要少一元的金额，手续费为一元
                int poundageYuan;
                if (poundageFree) {
                    poundageYuan = 0;
                } else {
                    // 手续费是一个兑换金额所对应的乐分，比如一元可兑换20乐分，那就相当于20乐分的手续费
                    poundageYuan = (int) Math.ceil(lefenPerYuan);
                    // With the fee, entering 1 credits 0 yuan and entering 0 gives -1, which the
                    // next check clamps to 0.
                    yuanCount = yuanCount - 1;
                }
                // 如果yuanCount小于0，置为0
                if (yuanCount < 0) {
                    yuanCount = 0;
                }
                mTvWithdrawMyMoney.setText(new HtmlBuilder()
                        .appendColoredText("我的现金", "#393939")
                        .appendColoredText("　+" + yuanCount + "元", "#F35833")
                        .build());

                mTvWithdrawPoundage.setText(new HtmlBuilder()
                        .appendColoredText("手续费", "#393939")
                        .appendColoredText("　　-" + poundageYuan + "乐分", "#F35833")
                        .build());

                // 算算用了多少乐分
                int lefenCost = (int) Math.ceil(yuanCount * lefenPerYuan);
                mTvWithdrawMyLefen.setText(new HtmlBuilder()
                        .appendColoredText("我的乐分", "#393939")
                        .appendColoredText("　-" + lefenCost + "乐分", "#F35833")
                        .build());

                // The remaining balance subtracts both the cost and the fee from totalLefen and
                // then truncates to int; with totalLefen 1000 and the example above it shows 0.
                mTvWithdrawAccountLefen.setText(new HtmlBuilder()
                        .appendColoredText("账户乐分", "#393939")
                        .appendColoredText("　" + (int) (totalLefen - Math.ceil(yuanCount * lefenPerYuan)
                                - poundageYuan) + "乐分", "#F35833")
                        .build());
            }
        });

        // The quick withdrawal row is hidden here, and nothing in this class shows it again, so
        // only the normal type remains.
        mRlWithdrawTypeQuick.setVisibility(View.GONE);
        // Tapping the card list's empty placeholder opens BankCardActivity to add a card.
        mMsvWithdrawLv.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.rl_bank_card_empty)
                .setOnClickListener(new View.OnClickListener() {
                    // 若没有银行卡列表则加个点击事件去添加银行卡
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(WithdrawCashActivity.this, BankCardActivity.class);
                        startActivity(intent);
                    }
                });
    }

    /**
     * Creates the presenter with this activity as its view, then routes the submit, add-card and
     * fold views to onClick.
     */
    private void initPresenter() {
        presenter = new WithdrawPresenter(this, this);
        mBtnWithdraw.setOnClickListener(this);
        mBtnWithdrawAdd.setOnClickListener(this);
        mRlWithdrawFold.setOnClickListener(this);
        mLvWithdraw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Flags exactly one card as selected, matching selectedIndex, and refreshes the
                // adapter so the list redraws the mark.
                selectedIndex = position;
                for (int i = 0; i < bankCards.size(); i++) {
                    BankCard bankCard = bankCards.get(i);
                    if (i == position) {
                        bankCard.selected = true;
                    } else {
                        bankCard.selected = false;
                    }
                    if (bankCardAdapter != null)
                        bankCardAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void loadWithdrawInfo() {
        presenter.loadWithdrawInfo();
    }

    /**
     * Code 1 is success and fills the screen; code -2 sends the user to log in again; any other
     * code shows the server message or a generic retry text.
     */
    @Override
    public void onWithdrawInfoLoaded(HttpResult<WithdrawInfo> httpResult) {
        if (httpResult.code == 1) {
            WithdrawInfo withdrawInfo = httpResult.data;
            mMsvWithdraw.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            totalLefen = withdrawInfo.integral;
            // Formats 1 / lefenRate to three decimals in Locale.US so the dot separator parses
            // back with parseDouble; for example lefenRate 0.03 yields 33.333.
            lefenPerYuan = Double.parseDouble(String.format(Locale.US, "%.3f",
                    1.0 / withdrawInfo.lefenRate));
            maxYuan = (int) withdrawInfo.shiftRMB;
            poundageFree = withdrawInfo.flag;

            mTvWithdrawLefen.setText(new HtmlBuilder()
                    .appendColoredText("我的乐分：", "#393939")
                    .appendColoredText((int) totalLefen + "乐分", "#F35833")
                    .appendColoredText("（最多提现", "#393939")
                    .appendColoredText(maxYuan + "元", "#F35833")
                    .appendColoredText("）", "#393939")
                    .build());

            // 清空输入，触发输入监听以刷新金额显示
            mEtWithdraw.setText("");

            // 更新银行卡列表
            List<BankCard> cards = withdrawInfo.bankCards;
            // With no cards the fold label is hidden, the list shows its empty state and a dialog
            // offers to bind a card; the dialog is kept in bankCardDialog so attemptWithdraw can
            // show it again.
            if (cards == null || cards.size() == 0) {
                // 如果银行卡列表为空，则弹窗提示是否立即去绑定银行卡
                mTvWithdrawFold.setVisibility(View.GONE);
                mMsvWithdrawLv.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                bankCardDialog = new AlertDialog.Builder(WithdrawCashActivity.this)
                        .setMessage("您还未绑定银行卡，是否立即绑卡?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(WithdrawCashActivity.this, BankCardActivity.class);
                                startActivity(intent);
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            } else {
                mMsvWithdrawLv.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                // The list is created once and then refilled in place, so the adapter built below
                // keeps pointing at it.
                if (bankCards == null)
                    bankCards = new ArrayList<>();
                bankCards.clear();
                bankCards.addAll(markSelectedCards(cards));
                // The adapter is built only on the first load that has cards; the first item's
                // height is measured then and reused for every later collapse.
                if (bankCardAdapter == null) {
                    bankCardAdapter = new BankCardAdapter(WithdrawCashActivity.this,
                            R.layout.item_withdraw_bank_card, bankCards);
                    mLvWithdraw.setAdapter(bankCardAdapter);
                    itemHeight = ListViewUtils.measureFirstItemHeight(mLvWithdraw);
                }
                bankCardAdapter.notifyDataSetChanged();

                if (bankCards.size() <= 3) {
                    // 如果列表数不大于3，则不显示展开状态
                    mTvWithdrawFold.setVisibility(View.GONE);
                } else {
                    mTvWithdrawFold.setVisibility(View.VISIBLE);
                }

                // Measured after notifyDataSetChanged so it covers the current card count;
                // limitListHeight then collapses the list only when there are more than three
                // cards.
                totalListHeight = ListViewUtils.measureTotalListHeight(mLvWithdraw);
                limitListHeight();
            }
        } else if (httpResult.code == -2) {
            ToastUtils.showToast(WithdrawCashActivity.this, httpResult.msg == null
                    ? "请重新登录" : httpResult.msg);
            // Clears the logged-in flag and opens login with request code 1; onActivityResult
            // sends the user to MainActivity if login does not return RESULT_OK.
            PrefsUtils.setLoggedIn(WithdrawCashActivity.this, false);
            startActivityForResult(new Intent(WithdrawCashActivity.this, LoginActivity.class), 1);
        } else {
            ToastUtils.showToast(WithdrawCashActivity.this, httpResult.msg == null
                    ? "请求出错，请重试" : httpResult.msg);
        }
    }

    /**
     * Returns a new list holding the same card objects, flagging each card whose isdefault is 1
     * and recording its index in selectedIndex, so with several defaults the last one sets the
     * index. With no default the first card is chosen, which needs a non-empty list; the only
     * caller passes lists with at least one card.
     */
    private List<BankCard> markSelectedCards(List<BankCard> bankCards) {
        List<BankCard> cards = new ArrayList<>();
        // 如果有默认卡则做标记，没有就选中第一项
        boolean hasDefault = false;
        for (int i = 0; i < bankCards.size(); i++) {
            BankCard card = bankCards.get(i);
            if (card.isdefault == 1) {
                selectedIndex = i;
                // 标记选中项
                card.selected = true;
                hasDefault = true;
            } else {
                card.selected = false;
            }
            cards.add(card);
        }
        if (!hasDefault) {
            selectedIndex = 0;
            cards.get(0).selected = true;
        }
        return cards;
    }

    /**
     * Acts only when there are more than three cards. For example, items of 120px where 1dp is 3px
     * give 360 + 6 = 366px. It also resets the label, so a reload with a long list always starts
     * folded.
     */
    private void limitListHeight() {
        if (bankCards.size() > 3) {
            // 如果个数大于3，则折叠起来
            ViewGroup.LayoutParams layoutParams = mMsvWithdrawLv.getLayoutParams();
            collapsedHeight = itemHeight * 3 + DensityUtils.dp2px(this, 1.0F) * 2;
            layoutParams.height = collapsedHeight;
            mMsvWithdrawLv.setLayoutParams(layoutParams);
            folded = true;
            mTvWithdrawFold.setText("更多∨");
        }
    }

    /**
     * On success shows the server message, posts a LogoutEvent on RxBus and closes the screen;
     * code -2 and other codes are handled as in onWithdrawInfoLoaded.
     */
    @Override
    public void onWithdrawResult(HttpResult httpResult) {
        if (httpResult.code == 1) {
            ToastUtils.showToast(this, httpResult.msg);
            RxBus.getInstance().post(new LogoutEvent());
            finish();
        } else if (httpResult.code == -2) {
            ToastUtils.showToast(WithdrawCashActivity.this, httpResult.msg == null
                    ? "请重新登录" : httpResult.msg);
            PrefsUtils.setLoggedIn(WithdrawCashActivity.this, false);
            startActivityForResult(new Intent(WithdrawCashActivity.this, LoginActivity.class), 1);
        } else {
            ToastUtils.showToast(WithdrawCashActivity.this, httpResult.msg == null
                    ? "请求出错，请重试" : httpResult.msg);
        }
    }

    /**
     * Releases the presenter's work, ends any running height animation and drops the SearchEvent
     * subscription.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null)
            presenter.unsubscribe();
        if (heightAnimator != null)
            heightAnimator.end();
        if (subscription != null)
            subscription.unsubscribe();
    }

    /**
     * Any result other than RESULT_OK, including a cancelled login, opens MainActivity; this
     * screen is not finished here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            // 跳到首页
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    /**
     * Besides the base handling, switches the whole page to the error layout, whose reload button
     * retries the load.
     */
    @Override
    public void showError(String error) {
        super.showError(error);
        mMsvWithdraw.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    /**
     * The fold toggle only runs with more than three cards, the same condition under which
     * limitListHeight computed collapsedHeight.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_withdraw_fold:
                // 展开折叠事件
                if (bankCards != null && bankCards.size() > 3)
                    toggleFold();
                break;
            case R.id.btn_withdraw:
                // 点击提交按钮，提交提现请求
                attemptWithdraw();
                break;
            case R.id.btn_withdraw_add:
                // 添加银行卡
                startActivity(new Intent(this, BankCardActivity.class));
                break;
        }
    }

    /**
     * Rejects an empty or zero amount. With no cards it shows the bind-card dialog; otherwise it
     * asks for confirmation naming the last four characters of the selected card's number. The
     * trimmed text is sent as typed, not the fee-adjusted figure shown on screen, together with
     * the fixed third argument "2".
     */
    private void attemptWithdraw() {
        final String amount = mEtWithdraw.getText().toString().trim();
        if (TextUtils.isEmpty(amount)) {
            ToastUtils.showToast(this, "请输入要提现的数量！");
        } else if (Integer.parseInt(amount) == 0) {
            // 输入提现金额为0不允许提现
            ToastUtils.showToast(WithdrawCashActivity.this, "提现金额不可为0");
        } else {
            if (bankCards == null || bankCards.size() == 0) {
                bankCardDialog.show();
            } else {
                BankCard card = bankCards.get(selectedIndex);
                final int cardId = card.id;
                String tailNo = card.bankNoStr.substring(card.bankNoStr.length() - 4);
                new AlertDialog.Builder(this)
                        .setMessage("确认要提现到你的尾号为" + tailNo + "的" + card.cardname + "？")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 提交提现请求
                                presenter.addWithdraw(String.valueOf(cardId), amount, "2");

                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }
        }
    }

    /**
     * Builds a new animator on each call, running between collapsedHeight and totalListHeight in
     * the direction given by folded, then flips folded and the label to match.
     */
    private void toggleFold() {
        if (folded) {
            // Grows from three rows to the full measured height over FOLD_ANIM_DURATION ms.
            heightAnimator = ValueAnimator.ofInt(collapsedHeight, totalListHeight);
            mTvWithdrawFold.setText("收起∧");
            folded = false;
        } else {
            heightAnimator = ValueAnimator.ofInt(totalListHeight, collapsedHeight);
            mTvWithdrawFold.setText("更多∨");
            folded = true;
        }
        heightAnimator.setDuration(FOLD_ANIM_DURATION);
        heightAnimator.setTarget(mMsvWithdrawLv);
        heightAnimator.start();
        // Once the animation's duration has passed, scrolls the page to the bottom on the main
        // thread so the resized list comes into view; the null check skips this if the view
        // reference has been cleared.
        Observable.timer(FOLD_ANIM_DURATION, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        scrollToBottom(aLong);
                    }

                    public void scrollToBottom(Long aLong) {
                        if (mSvWithdrawCash != null)
                            mSvWithdrawCash.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
        // On each frame, writes the animated value into the list container's layout height, which
        // triggers a relayout.
        heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int height = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = mMsvWithdrawLv.getLayoutParams();
                layoutParams.height = height;
                mMsvWithdrawLv.setLayoutParams(layoutParams);
            }
        });
    }
}
