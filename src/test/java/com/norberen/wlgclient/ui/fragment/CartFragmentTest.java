/*
 * Drives the cart tab of MainActivity against the test shop server. Cart rows are seeded straight
 * into the server with addToCart, and the fragment then loads them through its own requests. Those
 * requests answer on other threads, so the tests poll with waitFor and run the main looper with
 * idle after clicks that post work. Every test that opens the main screen keeps its controller, so
 * closeMain can run the screen down afterwards.
 */
package com.norberen.wlgclient.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;

import cn.bingoogolapple.badgeview.BGABadgeLinearLayout;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgclient.R;
import com.norberen.wlgclient.ShopTestBase;
import com.norberen.wlgclient.api.UserService;
import com.norberen.wlgclient.data.ApiClient;
import com.norberen.wlgclient.ui.activity.LoginActivity;
import com.norberen.wlgclient.ui.activity.MainActivity;
import com.norberen.wlgclient.ui.activity.SettlementActivity;
import com.norberen.wlgclient.utils.PrefsUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class CartFragmentTest extends ShopTestBase {

    /**
     * Stays null when a test never opens the main screen, which is why closeMain checks it.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /** Its fragment stops listening to the event bus. */
    @After
    public void closeMain() {
        if (controller != null) {
            // Runs the lifecycle down in Android's order, so the fragment is torn down before the
            // next test resets the app's singletons.
            controller.pause().stop().destroy();
        }
    }

    /** Opens the cart tab (3) of the main screen, after tab 1 was shown. */
    private CartFragment openCart() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Tab 1 is shown first, so a cancelled login has a tab to go back to, as the logged-out
        // test asserts.
        activity.selectTab(1);
        activity.selectTab(3);
        idle();
        return (CartFragment) activity.getSupportFragmentManager().findFragmentByTag(activity.getString(R.string.cart));
    }

    private CartFragment openLoadedCart(int rows) {
        CartFragment cart = openCart();
        // The adapter is null until the first answer arrives, so polling rows before then would
        // fail.
        waitFor("cart rows", () -> cart.mLvFragmentCart.getAdapter() != null && rows(cart) == rows);
        return cart;
    }

    /** The cart rows listed, without the list's footer. */
    private static int rows(CartFragment cart) {
        return cart.mLvFragmentCart.getCount() - cart.mLvFragmentCart.getFooterViewsCount();
    }

    /** Lays the list out so that its rows exist as views. */
    private static View row(ListView list, int position) {
        // getChildAt returns only laid-out children. A 4000-pixel-tall, unscrolled list holds
        // every seeded row here (at most three), so the position is also the child index.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.getChildAt(position);
    }

    private void confirmDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
    }

    private String badge() {
        TabHost tabs = activity.findViewById(R.id.main_tabHost);
        // The badge is read from the cart tab's indicator, which is found by the same tag the
        // fragment uses.
        View indicator = shadowOf(shadowOf(tabs).getSpecByTag(activity.getString(R.string.cart))).getIndicatorAsView();
        return ((BGABadgeLinearLayout) indicator).getBadgeViewHelper().getBadgeText();
    }

    @Test
    public void loggedOutAsksForLoginAndACancelledLoginGoesBack() {
        openCart();
        Intent login = nextStarted(activity);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        shadowOf(activity).receiveResult(login, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(1, ((TabHost) activity.findViewById(R.id.main_tabHost)).getCurrentTab());
    }

    @Test
    public void listsTheCartAllCheckedAndFollowsChecksSelectAllAndQuantities() {
        login();
        // Rows list newest first: row 0 is goods 2 with 3 shares and row 1 is goods 1 with 2. The
        // checks below work only if both cost ￥1.00: 2 + 3 = 5, and unchecking row 0 leaves ￥2.00.
        server.addToCart(PHONE, 1, 2);
        server.addToCart(PHONE, 2, 3);
        CartFragment cart = openLoadedCart(2);
        assertEquals("合计：￥5.00", cart.mTvFragmentCartTotal.getText().toString());
        assertTrue(cart.mtvSelectAll.isSelected());
        // The badge counts rows (2), not shares (5).
        waitFor("badge", () -> "2".equals(badge()));

        row(cart.mLvFragmentCart, 0).findViewById(R.id.cbx_item_cart).performClick();
        idle();
        assertEquals("合计：￥2.00", cart.mTvFragmentCartTotal.getText().toString());
        assertFalse(cart.mtvSelectAll.isSelected());

        // Plus raises goods 1 from 2 shares to 3 while row 0 stays unchecked, so the total becomes
        // ￥3.00.
        row(cart.mLvFragmentCart, 1).findViewById(R.id.tv_widget_amount_button_plus).performClick();
        idle();
        assertEquals("合计：￥3.00", cart.mTvFragmentCartTotal.getText().toString());

        // Select all toggles. The first press checks both rows (3 + 3 = ￥6.00), and the second
        // unchecks them all (￥0.00).
        cart.mtvSelectAll.performClick();
        assertEquals("合计：￥6.00", cart.mTvFragmentCartTotal.getText().toString());
        cart.mtvSelectAll.performClick();
        assertEquals("合计：￥0.00", cart.mTvFragmentCartTotal.getText().toString());
    }

    @Test
    public void deletesALongPressedRowAndTheCheckedRowsInEditMode() {
        login();
        server.addToCart(PHONE, 1, 1);
        server.addToCart(PHONE, 2, 1);
        server.addToCart(PHONE, 3, 1);
        CartFragment cart = openLoadedCart(3);

        // A long press on the row's root asks for a delete confirmation. idle lets the dialog show
        // before it is confirmed.
        row(cart.mLvFragmentCart, 0).findViewById(R.id.rl_item_cart_root).performLongClick();
        idle();
        confirmDialog();
        waitFor("one row deleted", () -> rows(cart) == 2);
        // The server's count shows that the delete reached the server and did not only change the
        // list.
        assertEquals(2, server.cartCount(PHONE));
        assertEquals("删除成功！", latestToast());
        waitFor("badge", () -> "2".equals(badge()));

        cart.mTvFragmentCartEdit.performClick();
        assertEquals("删除", cart.mBtnFragmentCartEnsure.getText().toString());
        row(cart.mLvFragmentCart, 0).findViewById(R.id.cbx_item_cart).performClick();
        idle();
        cart.mBtnFragmentCartEnsure.performClick();
        confirmDialog();
        waitFor("checked row deleted", () -> rows(cart) == 1);
        assertEquals(1, server.cartCount(PHONE));

        cart.mtvSelectAll.performClick();
        cart.mBtnFragmentCartEnsure.performClick();
        confirmDialog();
        waitFor("empty view", () -> cart.mMsvFragmentCart.getViewState() == MultiStateView.VIEW_STATE_EMPTY);
        assertEquals(0, server.cartCount(PHONE));
        // Once the list is empty, the button reads the pay label again.
        assertEquals("确认支付", cart.mBtnFragmentCartEnsure.getText().toString());
    }

    @Test
    public void pullToRefreshShowsTheCartAsTheStandInHoldsIt() {
        login();
        CartFragment cart = openCart();
        waitFor("empty view", () -> cart.mMsvFragmentCart.getViewState() == MultiStateView.VIEW_STATE_EMPTY);
        cart.mtvSelectAll.performClick();
        cart.mBtnFragmentCartEnsure.performClick();
        // With the cart empty, select all and ensure only raise this toast.
        waitFor("nothing to settle", () -> "请选择要结算的商品".equals(latestToast()));
        server.addToCart(PHONE, 4, 2);
        // onRefresh is called directly, so the list reflects the row the server gained behind the
        // fragment's back.
        cart.onRefresh();
        waitFor("refreshed", () -> cart.mLvFragmentCart.getAdapter() != null && rows(cart) == 1);
        assertEquals(MultiStateView.VIEW_STATE_CONTENT, cart.mMsvFragmentCart.getViewState());
        // Goods 4 with 2 shares gives ￥2.00, which shows that rows come in checked after a
        // refresh.
        assertEquals("合计：￥2.00", cart.mTvFragmentCartTotal.getText().toString());
    }

    @Test
    public void checkoutSubmitsTheCheckedRowsAndOpensSettlement() {
        login();
        server.addToCart(PHONE, 1, 2);
        server.addToCart(PHONE, 3, 4);
        CartFragment cart = openLoadedCart(2);
        // Rows start checked, so this click unchecks row 1 and leaves only row 0 to submit.
        row(cart.mLvFragmentCart, 1).findViewById(R.id.cbx_item_cart).performClick();
        idle();
        cart.mBtnFragmentCartEnsure.performClick();
        waitFor("settlement", () -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(SettlementActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void aRejectedTokenAsksForLogin() {
        login();
        server.addToCart(PHONE, 1, 1);
        CartFragment cart = openLoadedCart(1);
        // Only the stored token changes. The server rejects it, and both ensure and a refresh then
        // send the user to login.
        PrefsUtils.setUserToken(context, "expired");
        cart.mBtnFragmentCartEnsure.performClick();
        waitFor("login", () -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertEquals("请重新登录", latestToast());

        cart.onRefresh();
        waitFor("login again", () -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void deletingNothingOrARowTheStandInNoLongerHoldsKeepsTheRows() {
        String token = login();
        int id = server.addToCart(PHONE, 1, 1);
        CartFragment cart = openLoadedCart(1);
        cart.mTvFragmentCartEdit.performClick();
        // All rows start checked, so this press unchecks them and the delete has nothing to act
        // on.
        cart.mtvSelectAll.performClick();
        cart.mBtnFragmentCartEnsure.performClick();
        confirmDialog();
        assertEquals("请选择你要删除的商品！", latestToast());

        // Deleted elsewhere meanwhile.
        ApiClient.getInstance().useOffline().create(UserService.class).batchDeleteCart(token, String.valueOf(id))
                .toBlocking().first();
        // The row is still listed, but the server no longer holds its id, so the delete fails and
        // the list keeps the row.
        row(cart.mLvFragmentCart, 0).findViewById(R.id.rl_item_cart_root).performLongClick();
        idle();
        confirmDialog();
        waitFor("failure toast", () -> "删除失败！请刷新重试！".equals(latestToast()));
        assertEquals(1, rows(cart));
    }
}
