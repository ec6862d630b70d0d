/*
 * Checks the won-order list for each order type it is opened with, from 0 to 4, by pressing a
 * row's right-hand button and looking at what follows. The outcomes are an address picker, a
 * reminder dialog, a confirm-receipt call that empties the list, a share skip that reloads the
 * row, or a refusal toast. Rows are bound and counted through the helpers of OrderTestSupport.
 * Most tests wait on the view state because the list loads asynchronously. Two further tests cover
 * an empty result and a token the server does not know.
 */
package com.norberen.wlgclient.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgclient.R;
import com.norberen.wlgclient.utils.PrefsUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class OrderListActivityTest extends OrderTestSupport {

    /**
     * ORDER_TYPE chooses which orders are loaded and the toolbar title; the tests below show type
     * 0 titled as all orders and type 1 as awaiting confirmation.
     */
    private OrderListActivity open(int orderType) {
        Intent intent = new Intent(context, OrderListActivity.class).putExtra("ORDER_TYPE", orderType);
        return Robolectric.buildActivity(OrderListActivity.class, intent).setup().get();
    }

    private OrderListActivity openWithRows(int orderType, int count) {
        OrderListActivity activity = open(orderType);
        // Waits for the row count and the content state together, so a test only goes on once the
        // list is both filled and shown.
        waitFor(count + " orders", () -> rows(activity.mLvOrderList) == count
                && activity.mMsvOrderList.getViewState() == MultiStateView.VIEW_STATE_CONTENT);
        return activity;
    }

    @Test
    public void anOrderAwaitingItsAddressOpensTheAddressPickerForIt() {
        login();
        // The returned post id must travel unchanged into the address picker's intent as POST_ID.
        int postId = server.win(PHONE, 4, 1);
        OrderListActivity activity = openWithRows(1, 1);
        View row = row(activity.mLvOrderList, 0);
        assertEquals("待确认", activity.mToolbarTitle.getText().toString());
        assertEquals("坚果礼盒", text(row, R.id.tv_item_user_order_title));
        assertEquals("价值：￥5.0", text(row, R.id.tv_item_user_order_price));
        assertEquals("确认地址", text(row, R.id.btn_item_user_order_right));
        click(row, R.id.btn_item_user_order_right);
        Intent started = nextStarted(activity);
        assertEquals(MyAddressActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("ENSURE_ADDRESS", false));
        assertEquals(postId, started.getIntExtra("POST_ID", -1));
        // POSITION is the row's index in the list, 0 here for the only row.
        assertEquals(0, started.getIntExtra("POSITION", -1));
    }

    @Test
    public void anOrderAwaitingShipmentRemindsTheShop() {
        login();
        server.win(PHONE, 4, 2);
        OrderListActivity activity = openWithRows(2, 1);
        click(row(activity.mLvOrderList, 0), R.id.btn_item_user_order_right);
        // The reminder shows at once in a dialog, so the test reads it without waiting.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("商家已接到提醒通知，请耐心等待！", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void confirmingReceiptMovesTheOrderOnToSharing() {
        login();
        server.win(PHONE, 4, 3);
        OrderListActivity activity = openWithRows(3, 1);
        click(row(activity.mLvOrderList, 0), R.id.btn_item_user_order_right);
        // Confirming receipt removes the row from this list; with no rows left, the list switches
        // to its empty view.
        waitFor("row removed", () -> activity.mMsvOrderList.getViewState() == MultiStateView.VIEW_STATE_EMPTY);
        assertEquals(0, rows(activity.mLvOrderList));
        // A fresh type-4 list shows the same order with its share buttons, which proves the server
        // moved the order on and not just the screen.
        OrderListActivity toShare = openWithRows(4, 1);
        View row = row(toShare.mLvOrderList, 0);
        assertEquals("不想晒", text(row, R.id.btn_item_user_order_right));
        assertEquals("晒一下", text(row, R.id.btn_item_user_order_left));
    }

    @Test
    public void skippingTheShareReloadsAllOrdersWithTheOrderDetail() {
        login();
        server.win(PHONE, 4, 4);
        OrderListActivity activity = openWithRows(0, 1);
        assertEquals("全部订单", activity.mToolbarTitle.getText().toString());
        View toShare = row(activity.mLvOrderList, 0);
        click(toShare, R.id.btn_item_user_order_right);
        // Skipping the share reloads the whole list, which must show the same single order with
        // its detail button in place of the share choice.
        waitFor("order detail button", () -> rows(activity.mLvOrderList) == 1
                && "订单详情".equals(text(row(activity.mLvOrderList, 0), R.id.btn_item_user_order_right)));
        // The list reuses the row that showed the share button.
        View reused = activity.mLvOrderList.getAdapter().getView(0, toShare, activity.mLvOrderList);
        // Passing the old row as convertView checks that binding hides the left button again
        // instead of leaving it visible from the share state.
        assertEquals(View.GONE, reused.findViewById(R.id.btn_item_user_order_left).getVisibility());
    }

    @Test
    public void confirmingAnOrderAlreadyConfirmedElsewhereShowsTheServersMessage() {
        login();
        server.win(PHONE, 4, 3);
        OrderListActivity first = openWithRows(3, 1);
        // Both lists load before either one confirms, so each holds the same order, and the second
        // click acts on an order the server has already moved on.
        OrderListActivity second = openWithRows(3, 1);
        click(row(first.mLvOrderList, 0), R.id.btn_item_user_order_right);
        waitFor("confirmed", () -> rows(first.mLvOrderList) == 0);
        click(row(second.mLvOrderList, 0), R.id.btn_item_user_order_right);
        // The server refuses the second confirm; its message shows as a toast and the row stays in
        // the second list.
        waitFor("refused", () -> "该订单当前不能确认收货".equals(latestToast()));
        assertEquals(1, rows(second.mLvOrderList));
    }

    @Test
    public void noWonOrdersShowTheEmptyView() {
        login();
        // No order was won, so the type-3 list has nothing to show.
        OrderListActivity activity = open(3);
        waitFor("empty view", () -> activity.mMsvOrderList.getViewState() == MultiStateView.VIEW_STATE_EMPTY);
    }

    @Test
    public void anUnknownTokenSendsTheUserToLogIn() {
        login();
        // Replacing the stored token with one the server does not recognise makes the load fail.
        PrefsUtils.setUserToken(context, "expired");
        OrderListActivity activity = open(0);
        waitFor("error view", () -> activity.mMsvOrderList.getViewState() == MultiStateView.VIEW_STATE_ERROR);
        assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        // Besides showing the error view, the list clears the stored login and starts the login
        // screen.
        assertFalse(PrefsUtils.isLoggedIn(context));
    }
}
