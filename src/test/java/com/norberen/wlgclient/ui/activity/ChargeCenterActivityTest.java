/*
 * Tests the recharge screen, which loads amount options into a grid and pay types into a list. It
 * then submits the chosen or typed amount to the server and to Alipay's PayTask, whose outcome the
 * test sets with setPaidForTest. Results are read from the server's last payment, the toasts,
 * RxBus ExitEvent posts and whether the screen finishes. resetAlipay clears the paid flag after
 * each test so one test's outcome can't carry into the next.
 */
package com.norberen.wlgclient.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.alipay.sdk.app.PayTask;
import com.kennyc.view.MultiStateView;
import com.norberen.wlgclient.R;
import com.norberen.wlgclient.ShopTestBase;
import com.norberen.wlgclient.event.ExitEvent;
import com.norberen.wlgclient.utils.PrefsUtils;
import com.norberen.wlgclient.utils.RxBus;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class ChargeCenterActivityTest extends ShopTestBase {

    private ChargeCenterActivity open(Intent intent) {
        ChargeCenterActivity activity = Robolectric.buildActivity(ChargeCenterActivity.class, intent).setup().get();
        // The grid and pay types are read only after the content state is set, so every test opens
        // through this wait.
        waitFor("amounts", () -> activity.mMsvChargeCenter.getViewState() == MultiStateView.VIEW_STATE_CONTENT);
        return activity;
    }

    /** Lays the grid out so that its rows are bound. */
    private static View cell(GridView grid, int position) {
        // An exact 480 by 2000 size is tall enough for all five cells to be laid out, so
        // getChildAt returns a bound cell for each position.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 2000);
        return grid.getChildAt(position);
    }

    @After
    public void resetAlipay() {
        PayTask.setPaidForTest(false);
    }

    @Test
    public void rechargesTheChosenAmountAndReportsTheUnpaidAnswer() {
        login();
        ChargeCenterActivity activity = open(new Intent(context, ChargeCenterActivity.class));
        GridView grid = activity.mGvChargeCenterAmount;
        assertEquals(5, grid.getCount());
        assertEquals("50元\n(送2乐币)", text(cell(grid, 1), R.id.tv_item_charge_amount));
        assertEquals("输入金额", text(cell(grid, 4), R.id.tv_item_charge_input_amount));
        assertEquals(1, activity.mLvChargeCenterPayType.getCount());

        grid.performItemClick(cell(grid, 2), 2, 2);
        // Laying out again lets the grid rebind after the selection, before submit reads it.
        cell(grid, 2);
        activity.mBtnChargeCenterSubmit.performClick();
        waitFor("unpaid answer", () -> "支付失败".equals(latestToast()));
        // Cell 2 is a recharge of 100, which reaches the server even though the payment is not
        // completed.
        assertEquals(100.0, server.lastPayment(), 0);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aPaidFreeAmountOfAtMost5000ReturnsToSettlement() {
        login();
        Intent intent = new Intent(context, ChargeCenterActivity.class);
        intent.putExtra("BACK_TO_PRE", true);
        ChargeCenterActivity activity = open(intent);
        GridView grid = activity.mGvChargeCenterAmount;
        // Cell 4 is the free-amount input; typing 8000 into it is capped at 5000.
        grid.performItemClick(cell(grid, 4), 4, 4);
        EditText input = (EditText) cell(grid, 4).findViewById(R.id.et_item_charge_input_amount);
        input.setText("8000");
        assertEquals("5000", input.getText().toString());

        List<Object> events = new ArrayList<>();
        // With BACK_TO_PRE set, a paid recharge posts one ExitEvent and finishes the screen.
        Subscription subscription = RxBus.getInstance().toObservable(ExitEvent.class).subscribe(events::add);
        PayTask.setPaidForTest(true);
        activity.mBtnChargeCenterSubmit.performClick();
        waitFor("paid", () -> activity.isFinishing());
        subscription.unsubscribe();
        assertEquals("支付成功", latestToast());
        assertEquals(5000.0, server.lastPayment(), 0);
        assertEquals(1, events.size());
    }

    @Test
    public void anEmptyFreeAmountOrARejectedTokenPaysNothing() {
        login();
        ChargeCenterActivity activity = open(new Intent(context, ChargeCenterActivity.class));
        GridView grid = activity.mGvChargeCenterAmount;
        grid.performItemClick(cell(grid, 4), 4, 4);
        // An empty free amount is refused with no payment recorded; then a preset cell with an
        // unknown token logs the user out and opens login.
        cell(grid, 4);
        activity.mBtnChargeCenterSubmit.performClick();
        assertEquals("请选择或输入充值金额", latestToast());
        assertEquals(0.0, server.lastPayment(), 0);

        grid.performItemClick(cell(grid, 0), 0, 0);
        cell(grid, 0);
        PrefsUtils.setUserToken(context, "expired");
        activity.mBtnChargeCenterSubmit.performClick();
        waitFor("login", () -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertEquals("请重新登录", latestToast());
        assertFalse(PrefsUtils.isLoggedIn(context));
    }
}
