package com.norberen.wlgclient.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgclient.R;
import com.norberen.wlgclient.bean.MyAddress;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class MyAddressActivityTest extends OrderTestSupport {

    /**
     * Returns the controller, not only the activity, so a test can later cycle the lifecycle to
     * force a reload.
     */
    private ActivityController<MyAddressActivity> open(Intent intent, int count) {
        ActivityController<MyAddressActivity> controller = Robolectric.buildActivity(MyAddressActivity.class, intent).setup();
        MyAddressActivity activity = controller.get();
        waitFor(count + " addresses", () -> rows(activity.mLvMyAddress) == count);
        return controller;
    }

    private MyAddressActivity open(int count) {
        return open(new Intent(context, MyAddressActivity.class), count).get();
    }

    /**
     * The default flag shows as the selected state of the row's default label.
     */
    private static boolean isDefault(View row) {
        return row.findViewById(R.id.tv_item_my_address_default).isSelected();
    }

    @Test
    public void anAddressIsMadeDefaultAndDeletedAfterConfirming() {
        login();
        addAddress("张三", true);
        addAddress("李四", false);
        MyAddressActivity activity = open(2);
        // The list shows province, city, district and street run together with no separators.
        assertEquals("北京市北京市东城区长安街1号", text(row(activity.mLvMyAddress, 0), R.id.tv_item_my_address_address));
        assertFalse(isDefault(row(activity.mLvMyAddress, 1)));
        click(row(activity.mLvMyAddress, 1), R.id.tv_item_my_address_default);
        waitFor("new default", () -> isDefault(row(activity.mLvMyAddress, 1)));
        // Making the second address default takes the default away from the first, so only one is
        // default at a time.
        assertFalse(isDefault(row(activity.mLvMyAddress, 0)));

        click(row(activity.mLvMyAddress, 0), R.id.tv_item_my_address_delete);
        // Deleting asks first; the latest dialog's positive button confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("deleted", () -> rows(activity.mLvMyAddress) == 1);
        assertEquals("删除成功", latestToast());
        MyAddressActivity reopened = open(1);
        assertEquals("李四", text(row(reopened.mLvMyAddress, 0), R.id.tv_item_my_address_name));
        assertTrue(isDefault(row(reopened.mLvMyAddress, 0)));
    }

    @Test
    public void anEditedAddressIsUpdatedAndTheListReloads() {
        login();
        addAddress("张三", true);
        ActivityController<MyAddressActivity> controller = open(new Intent(context, MyAddressActivity.class), 1);
        MyAddressActivity activity = controller.get();
        click(row(activity.mLvMyAddress, 0), R.id.tv_item_my_address_edit);
        Intent started = nextStarted(activity);
        // The edit button passes the row's address as a serializable "ADDRESS_INFO" extra.
        assertEquals("张三", ((MyAddress.DataBean) started.getSerializableExtra("ADDRESS_INFO")).name);

        EditAddressActivity edit = Robolectric.buildActivity(EditAddressActivity.class, started).setup().get();
        assertEquals("编辑地址", edit.mToolbarTitle.getText().toString());
        // The editor shows the region with spaces between its parts, unlike the list.
        assertEquals("北京市 北京市 东城区", edit.mTvEditAddressRegion.getText().toString());
        edit.mEtEditAddressName.setText("王五");
        edit.mBtnEditAddressSave.performClick();
        waitFor("saved", edit::isFinishing);

        controller.pause().stop().restart().start().resume();
        waitFor("reloaded", () -> "王五".equals(text(row(activity.mLvMyAddress, 0), R.id.tv_item_my_address_name)));
        assertEquals(1, rows(activity.mLvMyAddress));
        // The edit keeps the address's default flag.
        assertTrue(isDefault(row(activity.mLvMyAddress, 0)));
    }

    @Test
    public void noAddressesShowTheEmptyViewAndAddOpensTheEditor() {
        login();
        MyAddressActivity activity = Robolectric.buildActivity(MyAddressActivity.class).setup().get();
        waitFor("empty view", () -> activity.mMsvMyAddress.getViewState() == MultiStateView.VIEW_STATE_EMPTY);
        activity.mBtnMyAddressAdd.performClick();
        Intent started = nextStarted(activity);
        assertEquals(EditAddressActivity.class.getName(), started.getComponent().getClassName());
        // Adding starts the editor without "ADDRESS_INFO", so it opens blank.
        assertNull(started.getSerializableExtra("ADDRESS_INFO"));
    }

    @Test
    public void choosingAnAddressConfirmsTheOrderAndTheOrderListDropsIt() {
        login();
        addAddress("张三", true);
        // Gives the user a win of goods 4, which appears as an order awaiting an address.
        server.win(PHONE, 4, 1);
        // ORDER_TYPE 1 lists orders awaiting an address; the row's right button starts the address
        // chooser.
        Intent orders = new Intent(context, OrderListActivity.class).putExtra("ORDER_TYPE", 1);
        ActivityController<OrderListActivity> listController = Robolectric.buildActivity(OrderListActivity.class, orders).setup();
        OrderListActivity list = listController.get();
        waitFor("the order", () -> rows(list.mLvOrderList) == 1);
        click(row(list.mLvOrderList, 0), R.id.btn_item_user_order_right);

        // Opened from the order, the screen is in choosing mode: a different title, a choose label
        // in place of the default label, and no delete button.
        MyAddressActivity activity = open(nextStarted(list), 1).get();
        assertEquals("选择收货地址", activity.mToolbarTitle.getText().toString());
        View row = row(activity.mLvMyAddress, 0);
        assertEquals("选择地址", text(row, R.id.tv_item_my_address_default));
        assertEquals(View.GONE, row.findViewById(R.id.tv_item_my_address_delete).getVisibility());
        // Choosing the address confirms the order's address and closes the chooser.
        click(row, R.id.tv_item_my_address_default);
        waitFor("back to the orders", activity::isFinishing);
        assertEquals("地址确认成功", latestToast());

        // Cycling the order list's lifecycle reloads it, and the order is gone from the
        // awaiting-address list.
        listController.pause().stop().restart().start().resume();
        waitFor("order left the list", () -> list.mMsvOrderList.getViewState() == MultiStateView.VIEW_STATE_EMPTY);
        // ORDER_TYPE 3 lists orders awaiting receipt, where the order now appears with a
        // confirm-receipt button.
        Intent toReceive = new Intent(context, OrderListActivity.class).putExtra("ORDER_TYPE", 3);
        OrderListActivity shipped = Robolectric.buildActivity(OrderListActivity.class, toReceive).setup().get();
        waitFor("the order shipped", () -> rows(shipped.mLvOrderList) == 1);
        assertEquals("确认收货", text(row(shipped.mLvOrderList, 0), R.id.btn_item_user_order_right));
    }
}
