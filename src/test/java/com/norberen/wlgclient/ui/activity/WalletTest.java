/*
 * Exercises the bank card list, the add-card form, withdrawing points as cash and exchanging
 * points for lebi against the test server. Setup goes through a BankCardService built from
 * ApiClient, with addCard posting a JSON body, and results are checked on screen and by reading
 * the server back through the same services. open() blocks until the screen leaves the loading
 * state, whichever state it lands in. confirm() presses the positive button of the newest dialog,
 * so it must follow the click that shows that dialog.
 */
package com.norberen.wlgclient.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgclient.R;
import com.norberen.wlgclient.ShopTestBase;
import com.norberen.wlgclient.api.BankCardService;
import com.norberen.wlgclient.api.UserService;
import com.norberen.wlgclient.bean.BankCard;
import com.norberen.wlgclient.data.ApiClient;
import com.norberen.wlgclient.utils.PrefsUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Bank cards, adding a card, withdraw and exchange. */
public class WalletTest extends ShopTestBase {

    private BankCardService cardApi() {
        return ApiClient.getInstance().useOffline().create(BankCardService.class);
    }

    private void addCard(String token, String cardNo) {
        // The body is hand-built JSON with the holder name fixed to the test user;
        // toBlocking().first() waits for the response before the test goes on.
        cardApi().addBankCard(token, "{\"userName\":\"测试用户\",\"cardNo\":\"" + cardNo + "\"}").toBlocking().first();
    }

    private List<BankCard> cards(String token) {
        return cardApi().getBankList(token).toBlocking().first().data;
    }

    private <T extends Activity> T open(Class<T> screen, int msv) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        MultiStateView view = activity.findViewById(msv);
        waitFor("loaded", () -> view.getViewState() != MultiStateView.VIEW_STATE_LOADING);
        return activity;
    }

    private static View row(ListView list, int position) {
        // Passing null makes the adapter build a new row view on each call, so rows are fetched
        // again after the data changes.
        return list.getAdapter().getView(position, null, list);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private AlertDialog confirm() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return dialog;
    }

    @Test
    public void listsCardsSetsDefaultDeletesAfterConfirmingAndAdds() {
        String token = login();
        addCard(token, "6222020200001111");
        addCard(token, "6222020200002222");
        BankCardListActivity activity = open(BankCardListActivity.class, R.id.msv_bank_card_list);
        ListView list = activity.findViewById(R.id.lv_bank_card_list);
        // The first card added is the default, so row 0 carries the default label before anything
        // is clicked.
        assertEquals("默认银行卡", text(row(list, 0), R.id.tv_item_bank_card_default));
        row(list, 1).findViewById(R.id.tv_item_bank_card_default).performClick();
        waitFor("second default", () -> "默认银行卡".equals(text(row(list, 1), R.id.tv_item_bank_card_default)));
        // The server confirms the switch: the second card's isdefault is now 1.
        assertEquals(1, cards(token).get(1).isdefault);

        row(list, 0).findViewById(R.id.iv_item_bank_card_delete).performClick();
        // Deleting asks first, and the card is removed only after the positive button, which
        // leaves the card ending in 2222.
        confirm();
        waitFor("one card left", () -> list.getAdapter().getCount() == 1);
        assertEquals("2222", cards(token).get(0).banknum);
        activity.findViewById(R.id.btn_bank_card_list_add).performClick();
        assertEquals(BankCardActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void addsACardThatTheListAndWithdrawShow() {
        String token = login();
        BankCardActivity activity = open(BankCardActivity.class, R.id.msv_bank_card);
        // The holder name is already filled in from the logged-in user, so only the number and the
        // bank are typed.
        assertEquals("测试用户", text(activity.getWindow().getDecorView(), R.id.et_bank_card_name));
        type(activity, R.id.et_bank_card_no, "6222020200003333");
        type(activity, R.id.et_bank_card_bank, "建设银行");
        activity.findViewById(R.id.btn_bank_card_submit).performClick();
        // A successful submit finishes the form, and the server stores the last four digits, 3333,
        // as banknum.
        waitFor("finish", activity::isFinishing);
        assertEquals("3333", cards(token).get(0).banknum);
        ListView list = open(BankCardListActivity.class, R.id.msv_bank_card_list).findViewById(R.id.lv_bank_card_list);
        assertEquals("建设银行", text(row(list, 0), R.id.tv_item_bank_card_name));
        ListView withdraw = open(WithdrawCashActivity.class, R.id.msv_withdraw).findViewById(R.id.lv_withdraw);
        // Unlike the record lists, the withdraw list here holds exactly one row for the one card.
        assertEquals(1, withdraw.getAdapter().getCount());
    }

    @Test
    public void addingRefusesAnEmptyFieldAndShowsTheStandInsMessage() {
        login();
        BankCardActivity activity = open(BankCardActivity.class, R.id.msv_bank_card);
        type(activity, R.id.et_bank_card_name, "");
        activity.findViewById(R.id.btn_bank_card_submit).performClick();
        // The empty name is refused before any request, so the toast is checked at once, without
        // waiting.
        assertEquals("请输入持卡人姓名", latestToast());
        type(activity, R.id.et_bank_card_name, "测试用户");
        type(activity, R.id.et_bank_card_no, "1234");
        activity.findViewById(R.id.btn_bank_card_submit).performClick();
        // A 4-digit number passes the local checks but the server refuses it; its message is shown
        // and the form stays open.
        waitFor("the answer", () -> "请输入正确的银行卡号".equals(latestToast()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void noCardShowsTheEmptyViewAndAnUnknownTokenSendsToLogin() {
        login();
        BankCardListActivity activity = open(BankCardListActivity.class, R.id.msv_bank_card_list);
        assertEquals(MultiStateView.VIEW_STATE_EMPTY, ((MultiStateView) activity.findViewById(R.id.msv_bank_card_list)).getViewState());
        // Swapping in a token the server never issued turns the next load into a login redirect.
        PrefsUtils.setUserToken(context, "expired");
        BankCardListActivity again = Robolectric.buildActivity(BankCardListActivity.class).setup().get();
        // peekNextStartedActivity checks for the intent without consuming it, and nextStarted then
        // takes it.
        waitFor("login", () -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), nextStarted(again).getComponent().getClassName());
        assertFalse(PrefsUtils.isLoggedIn(context));
    }

    @Test
    public void withdrawsToThePickedCardAndThePointsGoDown() {
        String token = login();
        addCard(token, "6222020200001111");
        addCard(token, "6222020200002222");
        WithdrawCashActivity activity = open(WithdrawCashActivity.class, R.id.msv_withdraw);
        // 2000 points cap the cash at 20, so the rate is 100 points per unit.
        assertTrue(text(activity.getWindow().getDecorView(), R.id.tv_withdraw_lefen).contains("2000乐分（最多提现20元）"));
        // Picks row 1, the card ending in 2222; typing 10 leaves 2000 - 10 × 100 = 1000 points in
        // the account line.
        activity.mLvWithdraw.performItemClick(null, 1, 1);
        activity.mEtWithdraw.setText("10");
        assertEquals("账户乐分　1000乐分", activity.mTvWithdrawAccountLefen.getText().toString());
        activity.findViewById(R.id.btn_withdraw).performClick();
        AlertDialog dialog = confirm();
        // The confirm dialog names the picked card by its last four digits, and after the screen
        // finishes the server's integral must also be 1000.
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("尾号为2222"));
        waitFor("finish", activity::isFinishing);
        assertEquals(1000, ApiClient.getInstance().useOffline().create(UserService.class).getWithdrawInfo(token)
                .toBlocking().first().data.integral, 0.001);
    }

    @Test
    public void withdrawRefusesAnEmptyOrZeroAmountAndHoldsItToTheMaximum() {
        addCard(login(), "6222020200001111");
        WithdrawCashActivity activity = open(WithdrawCashActivity.class, R.id.msv_withdraw);
        // With nothing typed the first click is refused; then 0 is refused with its own message.
        activity.findViewById(R.id.btn_withdraw).performClick();
        assertEquals("请输入要提现的数量！", latestToast());
        activity.mEtWithdraw.setText("0");
        activity.findViewById(R.id.btn_withdraw).performClick();
        assertEquals("提现金额不可为0", latestToast());
        // 50 is over the maximum of 20, and the field is rewritten to 20 as it is set.
        activity.mEtWithdraw.setText("50");
        assertEquals("20", activity.mEtWithdraw.getText().toString());
    }

    @Test
    public void withdrawWithoutACardOffersToBindOne() {
        login();
        WithdrawCashActivity activity = open(WithdrawCashActivity.class, R.id.msv_withdraw);
        // With no card, a dialog appears as soon as the screen loads; confirming it opens the
        // add-card form, and so does tapping the empty view.
        confirm();
        assertEquals(BankCardActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        activity.findViewById(R.id.rl_bank_card_empty).performClick();
        assertEquals(BankCardActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void exchangesPointsForLebiAndTheBalancesChange() {
        login();
        ExchangeRateActivity activity = open(ExchangeRateActivity.class, R.id.msv_exchange_rate);
        View root = activity.getWindow().getDecorView();
        assertEquals("我的乐分：2000乐分", text(root, R.id.tv_exchange_rate_lefen));
        assertEquals("100乐分兑换1乐币，最多可兑换20乐币", text(root, R.id.tv_exchange_rate_rate));
        // Exchanging 5 lebi costs 5 × 100 = 500 points, so points go from 2000 to 1500 and lebi
        // from 500 to 505, matching the server balance.
        type(activity, R.id.et_exchange_rate, "5");
        activity.findViewById(R.id.btn_exchange_rate).performClick();
        waitFor("new balances", () -> "我的乐币：505乐币".equals(text(root, R.id.tv_exchange_rate_lebi)));
        assertEquals("我的乐分：1500乐分", text(root, R.id.tv_exchange_rate_lefen));
        assertEquals(505, server.balance(PHONE), 0.001);
    }

    @Test
    public void exchangeRefusesAnEmptyAmountAndShowsTheStandInsMessage() {
        login();
        ExchangeRateActivity activity = open(ExchangeRateActivity.class, R.id.msv_exchange_rate);
        activity.findViewById(R.id.btn_exchange_rate).performClick();
        assertEquals("请输入要兑换的乐币数量", latestToast());
        // 21 lebi would need 2100 points, more than the 2000 held, so the server refuses and the
        // balance stays at 500.
        type(activity, R.id.et_exchange_rate, "21");
        activity.findViewById(R.id.btn_exchange_rate).performClick();
        waitFor("the answer", () -> "乐分不足".equals(latestToast()));
        assertEquals(500, server.balance(PHONE), 0.001);
    }
}
