/*
 * Checks the purchase-record screen, whose view pager holds one list page per record state, and
 * the record detail screen it opens. Each test logs in, creates purchases on the server with
 * StandInCalls.buy and only then opens the activity. The activity field must be set before tab()
 * or clickRow() run, because clickRow reads that activity's next started intent. tab() switches
 * the pager and blocks until the page matches the expected count, so each call also serves as the
 * wait between steps.
 */
package com.norberen.wlgclient.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgclient.R;
import com.norberen.wlgclient.ShopTestBase;
import com.norberen.wlgclient.StandInCalls;
import com.norberen.wlgclient.ui.adapter.RecordPagerAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class UserRecordActivityTest extends ShopTestBase {

    private UserRecordActivity activity;

    /** Shows the tab; waits for count rows, or its empty view for none. */
    private ListView tab(int position, int count) {
        activity.mVpUserRecord.setCurrentItem(position);
        Fragment page = ((RecordPagerAdapter) activity.mVpUserRecord.getAdapter()).getItem(position);
        MultiStateView states = page.getView().findViewById(R.id.msv_user_record);
        ListView list = page.getView().findViewById(R.id.lv_user_record);
        // In these tests the list adapter holds one row more than the records, so count 0 means
        // the empty view with an adapter count of 1.
        waitFor("tab " + position, () -> states.getViewState() == (count == 0 ? MultiStateView.VIEW_STATE_EMPTY
                : MultiStateView.VIEW_STATE_CONTENT) && list.getAdapter().getCount() - 1 == count);
        return list;
    }

    private Intent clickRow(ListView list, int row, int id) {
        // Builds a fresh row view for the position and clicks the child with the given id.
        list.getAdapter().getView(row, null, list).findViewById(id).performClick();
        return nextStarted(activity);
    }

    @Test
    public void tabsListMyRecordsByStateAndRowsOpenTheirScreens() {
        String token = login();
        StandInCalls.buy(server, token, 1, 2);
        int announced = StandInCalls.buy(server, token, 4, 5);
        activity = Robolectric.buildActivity(UserRecordActivity.class).setup().get();
        // Tab 0 lists both purchases, and row 0 is the later buy of product 4, which is already
        // announced.
        ListView all = tab(0, 2);
        View first = all.getAdapter().getView(0, null, all);
        assertTrue(text(first, R.id.tv_item_user_record_title).endsWith(")坚果礼盒"));
        assertEquals("状态：已揭晓", text(first, R.id.tv_item_user_record_status));

        // Tab 1 holds only the product 1 purchase, whose row opens its goods detail.
        Intent goods = clickRow(tab(1, 1), 0, R.id.rl_item_user_record);
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("1", goods.getStringExtra("proId"));
        // Tab 2 has no record and must show the empty view.
        tab(2, 0);
        ListView done = tab(3, 1);
        // The announced record opens AnnounceActivity with the id that buy returned, while its
        // detail button opens RecordDetailActivity for product 4.
        Intent announce = clickRow(done, 0, R.id.rl_item_user_record);
        assertEquals(AnnounceActivity.class.getName(), announce.getComponent().getClassName());
        assertEquals(String.valueOf(announced), announce.getStringExtra("PRO_RECORD_ID"));
        Intent detail = clickRow(done, 0, R.id.btn_item_user_record_detail);
        assertEquals(RecordDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("4", detail.getStringExtra("proId"));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        String token = login();
        // Eleven purchases give a first page of ten plus one more record; selecting row 9, the
        // last of page one, loads page two and the count becomes 11.
        for (int i = 0; i < 11; i++) {
            StandInCalls.buy(server, token, 4, 5);
        }
        activity = Robolectric.buildActivity(UserRecordActivity.class).setup().get();
        ListView all = tab(0, 10);
        all.setSelection(9);
        waitFor("page 2", () -> all.getAdapter().getCount() - 1 == 11);
    }

    @Test
    public void recordDetailListsEachBuyWithItsLuckyNumbers() {
        String token = login();
        StandInCalls.buy(server, token, 2, 2);
        StandInCalls.buy(server, token, 2, 3);
        activity = Robolectric.buildActivity(UserRecordActivity.class).setup().get();
        Intent intent = clickRow(tab(0, 1), 0, R.id.btn_item_user_record_detail);
        RecordDetailActivity detail = Robolectric.buildActivity(RecordDetailActivity.class, intent).setup().get();
        RecyclerView rows = detail.mRvRecordDetail;
        // Buys of 2 and 3 give 7 rows, a header per buy plus one row per number: 1 + 2 + 1 + 3.
        waitFor("lucky numbers", () -> rows.getAdapter().getItemCount() == 7);
        assertFalse("the loading dialog is gone", ShadowDialog.getLatestDialog().isShowing());
        assertEquals("(第1期)平板电脑 10英寸", detail.mTvRecordDetailTitle.getText().toString());
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            // Rows are created and bound through the adapter rather than read from the laid-out
            // list; rows 0 and 3 are the buy headers and use a different text view.
            RecyclerView.ViewHolder row = rows.getAdapter().createViewHolder(rows, rows.getAdapter().getItemViewType(i));
            rows.getAdapter().bindViewHolder(row, i);
            shown.append(text(row.itemView, i == 0 || i == 3 ? R.id.tv_item_record_detail_buy_num : R.id.tv_item_record_detail_inside)).append(' ');
        }
        assertEquals("2人次 10000001 10000002 3人次 10000003 10000004 10000005 ", shown.toString());
    }

    @Test
    public void recordDetailOfAPeriodIAmNotInShowsTheServersMessage() {
        login();
        // Takes the current record id of product 3 without buying into it, so the detail screen
        // opens for a period the user is not in.
        String prId = StandInCalls.call(server, true, "prorecord/getProDetailsById", "proId", "3")
                .getAsJsonObject("data").getAsJsonObject("proRecord").get("id").getAsString();
        Intent intent = new Intent(context, RecordDetailActivity.class).putExtra("proId", "3").putExtra("PRO_RECORD_ID", prId);
        RecordDetailActivity detail = Robolectric.buildActivity(RecordDetailActivity.class, intent).setup().get();
        waitFor("error", () -> detail.mMsvRecordDetail.getViewState() == MultiStateView.VIEW_STATE_ERROR);
        assertEquals("您没有参与该期", latestToast());
    }
}
