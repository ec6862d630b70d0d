/*
 * Tests checkout. settle fills the cart on the server, submits it as a cart order through the
 * offline API client, and only then opens the settlement screen, which loads what is waiting to be
 * paid. The tests cover the totals and balance shown, paying fully from the balance, paying the
 * rest through Alipay (answered here as not paid), a balance too small to cover the total, a
 * failed first load later reloaded, and a token the server rejects. resetAlipay restores the SDK's
 * unpaid answer after each test, so a test that changes it cannot affect the next.
 */
package com.norberen.wlgclient.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.kennyc.view.MultiStateView;
import com.norberen.wlgclient.R;
import com.norberen.wlgclient.ShopTestBase;
import com.norberen.wlgclient.api.PaymentService;
import com.norberen.wlgclient.data.ApiClient;
import com.norberen.wlgclient.event.FilterEvent;
import com.norberen.wlgclient.utils.PrefsUtils;
import com.norberen.wlgclient.utils.RxBus;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class SettlementActivityTest extends ShopTestBase {

    /** Puts goods in the cart and submits them as the cart's checkout does; then opens settlement. */
    private SettlementActivity settle(int... goodsAndNums) {
        // login returns the token the order submit needs.
        String token = login();
        StringBuilder carts = new StringBuilder();
        // Arguments come in pairs of goods id and quantity, so an odd count throws on the last
        // pair; settle(1, 2, 3, 4) puts 2 of goods 1 and 4 of goods 3 in the cart.
        for (int i = 0; i < goodsAndNums.length; i += 2) {
            int id = server.addToCart(PHONE, goodsAndNums[i], goodsAndNums[i + 1]);
            // Builds the JSON array by hand from the cart ids addToCart returns, for example
            // [{"id":7,"buyNum":2},{"id":8,"buyNum":4}]; with no arguments only "]" would be sent.
            carts.append(carts.length() == 0 ? "[" : ",").append("{\"id\":").append(id)
                    .append(",\"buyNum\":").append(goodsAndNums[i + 1]).append("}");
        }
        // The submit must finish before the screen opens, so it is made blocking, and the screen
        // then finds these goods waiting.
        ApiClient.getInstance().useOffline().create(PaymentService.class).submitCartOrder(token, carts + "]")
                .toBlocking().first();
        SettlementActivity activity = Robolectric.buildActivity(SettlementActivity.class).setup().get();
        // The content state alone is not enough; the goods adapter must be set too before the list
        // can be counted.
        waitFor("settlement", () -> activity.mMsvSettlement.getViewState() == MultiStateView.VIEW_STATE_CONTENT
                && activity.mLvSettlement.getAdapter() != null);
        return activity;
    }

    @After
    public void resetAlipay() {
        PayTask.setPaidForTest(false);
    }

    @Test
    public void showsBalanceGoodsAndPayTypeAndPaysWithTheBalance() {
        // Two lines of goods totalling 6 are paid from a balance of 500, so nothing is left for
        // another payment method.
        SettlementActivity activity = settle(1, 2, 3, 4);
        assertEquals("共2件商品", activity.mTvSettlementItemCounts.getText().toString());
        assertEquals(2, activity.mLvSettlement.getCount());
        assertEquals("总需 6元", activity.mTvSettlementTotal.getText().toString());
        assertEquals("您的账户乐币500个", activity.mTvSettlementLebi.getText().toString());
        assertEquals("其他支付方式需支付0元", activity.mTvSettlementChargeAmount.getText().toString());
        assertEquals(1, activity.mLvSettlementChargeType.getCount());

        List<Object> events = new ArrayList<>();
        // Subscribing before the click captures the FilterEvent the payment posts; exactly one is
        // expected.
        Subscription subscription = RxBus.getInstance().toObservable(FilterEvent.class).subscribe(events::add);
        activity.mBtnSettlementSubmit.performClick();
        waitFor("pay success", () -> shadowOf(activity).peekNextStartedActivity() != null);
        // Unsubscribes before the checks so the bus keeps no subscriber past the test.
        subscription.unsubscribe();
        assertEquals(PaySuccessActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertEquals("支付成功", latestToast());
        assertEquals(1, events.size());
        assertTrue(activity.isFinishing());
        // 500 less the total of 6 leaves 494, and the server's cart is empty.
        assertEquals(494.0, server.balance(PHONE), 0);
        assertEquals(0, server.cartCount(PHONE));
    }

    @Test
    public void payingThroughAlipaySaysItWasNotPaid() {
        SettlementActivity activity = settle(2, 3);
        // After this click the other method must pay the full 3, which is the amount that reaches
        // the server while the balance stays at 500.
        activity.mRlSettlementUseLebi.performClick();
        assertEquals("其他支付方式需支付3元", activity.mTvSettlementChargeAmount.getText().toString());
        activity.mBtnSettlementSubmit.performClick();
        waitFor("unpaid answer", () -> "支付失败".equals(latestToast()));
        assertEquals(3.0, server.lastPayment(), 0);
        assertEquals(500.0, server.balance(PHONE), 0);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void notEnoughBalanceLeadsToRecharge() {
        // A balance of 2 leaves 3 of the total for the other payment method, as the next check
        // expects.
        server.setBalance(PHONE, 2);
        SettlementActivity activity = settle(1, 5);
        assertEquals("其他支付方式需支付3元", activity.mTvSettlementChargeAmount.getText().toString());
        activity.mBtnSettlementSubmit.performClick();
        waitFor("unpaid answer", () -> "支付失败".equals(latestToast()));
        assertEquals(3.0, server.lastPayment(), 0);

        activity.mTvSettlementCharge.performClick();
        Intent charge = nextStarted(activity);
        assertEquals(ChargeCenterActivity.class.getName(), charge.getComponent().getClassName());
        // BACK_TO_PRE asks the recharge screen to come back here; reading it with a default of
        // false makes a missing extra fail.
        assertTrue(charge.getBooleanExtra("BACK_TO_PRE", false));
    }

    @Test
    public void aFailedSettlementKeepsItsErrorViewWhenTheBalanceArrivesLaterAndItsReloadShowsTheGoods() {
        String token = login();
        // The held path answers only after release, so the settlement load fails first and the
        // late balance can be checked against the error view.
        server.hold("app/myWLg/home");
        SettlementActivity activity = Robolectric.buildActivity(SettlementActivity.class).setup().get();
        waitFor("the failure", () -> "没有待结算的商品".equals(latestToast()));
        server.release();
        waitFor("the balance", () -> activity.mTvSettlementLebi.getText().toString().startsWith("您的账户乐币"));
        // The late balance answer must not switch the screen out of its error state.
        assertEquals(MultiStateView.VIEW_STATE_ERROR, activity.mMsvSettlement.getViewState());

        int id = server.addToCart(PHONE, 1, 2);
        ApiClient.getInstance().useOffline().create(PaymentService.class)
                .submitCartOrder(token, "[{\"id\":" + id + ",\"buyNum\":2}]").toBlocking().first();
        // The reload button sits inside the MultiStateView's error view, so it is looked up there.
        activity.mMsvSettlement.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.btn_error_reload).performClick();
        waitFor("the goods", () -> activity.mMsvSettlement.getViewState() == MultiStateView.VIEW_STATE_CONTENT);
        // One goods line was submitted, so the reload counts one.
        assertEquals("共1件商品", activity.mTvSettlementItemCounts.getText().toString());
    }

    @Test
    public void aRejectedTokenAsksForLogin() {
        login();
        // A token the server does not know makes the settlement request rejected.
        PrefsUtils.setUserToken(context, "expired");
        SettlementActivity activity = Robolectric.buildActivity(SettlementActivity.class).setup().get();
        waitFor("login", () -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertEquals("请重新登录", latestToast());
        assertFalse(PrefsUtils.isLoggedIn(context));
    }
}
