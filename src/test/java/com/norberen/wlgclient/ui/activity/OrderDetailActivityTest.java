/*
 * Drives the order detail screen under Robolectric in two ways. The first test reaches it as a
 * user does, from the right-hand button of an ended order in the all-orders list, and checks each
 * field the detail binds from the server's answer. The second opens it directly for an unknown
 * post id and expects the error state, with the server's message shown as a toast. Both log in
 * first so the requests carry a token.
 */
package com.norberen.wlgclient.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgclient.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class OrderDetailActivityTest extends OrderTestSupport {

    @Test
    public void anEndedOrderShowsItsDelivery() {
        login();
        // The default address added here becomes the consignee the detail shows; its phone, region
        // and street come from addAddress.
        addAddress("张三", true);
        // Goods 4 is won in state 6, which the all-orders list (type 0) must show as its only row,
        // with a right button that leads to the detail.
        server.win(PHONE, 4, 6);
        Intent intent = new Intent(context, OrderListActivity.class).putExtra("ORDER_TYPE", 0);
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class, intent).setup().get();
        waitFor("the order", () -> rows(list.mLvOrderList) == 1);
        click(row(list.mLvOrderList, 0), R.id.btn_item_user_order_right);
        // The list only starts an intent, so the detail is built by hand from that same intent and
        // gets exactly the extras the list put in.
        Intent started = nextStarted(list);
        assertEquals(OrderDetailActivity.class.getName(), started.getComponent().getClassName());

        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, started).setup().get();
        waitFor("consignee", () -> "张三".equals(detail.mTvOrderDetailName.getText().toString()));
        assertEquals(MultiStateView.VIEW_STATE_CONTENT, detail.mMsvOrderDetail.getViewState());
        assertEquals("13900139000", detail.mTvOrderDetailPhone.getText().toString());
        assertEquals("北京市北京市东城区长安街1号", detail.mTvOrderDetailAddress.getText().toString());
        assertEquals("坚果礼盒", detail.mTvOrderDetailTitle.getText().toString());
        assertEquals("价值：￥5.0", detail.mTvOrderDetailPrice.getText().toString());
        // The order number and open time come from the server when the order is won, so only their
        // form is checked.
        assertTrue(detail.mTvOrderDetailOrderNo.getText().toString().matches("订单号：\\d+"));
        assertTrue(detail.mTvOrderDetailOpenTime.getText().toString().startsWith("揭晓时间：20"));
    }

    @Test
    public void anUnknownOrderShowsTheServersMessage() {
        login();
        Intent intent = new Intent(context, OrderDetailActivity.class)
                .putExtra("ADDRESS_INFO", "0").putExtra("POST_ID", "999");
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        waitFor("error view", () -> detail.mMsvOrderDetail.getViewState() == MultiStateView.VIEW_STATE_ERROR);
        assertEquals("订单不存在", latestToast());
    }
}
