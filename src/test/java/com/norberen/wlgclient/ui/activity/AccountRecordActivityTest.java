/*
 * Tests AccountRecordActivity in both modes, balance records and, with INTEGRAL_MODE, points
 * records, against the shop server. Records come from exchanging points for balance through
 * UserService, each exchange adding one row to both lists; open() starts the screen and waits
 * until it leaves the loading state. Paging is driven by calling onScroll as if the list were
 * scrolled to its end.
 */
package com.norberen.wlgclient.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgclient.R;
import com.norberen.wlgclient.ShopTestBase;
import com.norberen.wlgclient.api.UserService;
import com.norberen.wlgclient.data.ApiClient;
import com.norberen.wlgclient.ui.widget.BottomRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

public class AccountRecordActivityTest extends ShopTestBase {

    /**
     * Each call is blocked on, so every record exists on the server before the screen asks for it.
     */
    private void exchange(String token, int lebi, int times) {
        for (int i = 0; i < times; i++) {
            ApiClient.getInstance().useOffline().create(UserService.class).exchangeLebi(token, String.valueOf(lebi))
                    .toBlocking().first();
        }
    }

    private AccountRecordActivity open(boolean integralMode) {
        Intent intent = new Intent(context, AccountRecordActivity.class);
        if (integralMode) intent.putExtra(AccountRecordActivity.INTEGRAL_MODE, true);
        AccountRecordActivity activity = Robolectric.buildActivity(AccountRecordActivity.class, intent).setup().get();
        MultiStateView msv = activity.findViewById(R.id.msv_account_record);
        // Content, empty and error all end the wait; each test checks the state it expects.
        waitFor("records", () -> msv.getViewState() != MultiStateView.VIEW_STATE_LOADING);
        return activity;
    }

    private static View row(BottomRefreshListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void theUserTabOpensTheAccountAndThePointsRecords() {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The user tab's views appear only after it loads, so the wait first checks tv_user_lefen
        // exists, then that it ends in 2000, the seed user's points.
        main.selectTab(4);
        waitFor("the user", () -> main.findViewById(R.id.tv_user_lefen) != null
                && text(main.findViewById(R.id.tv_user_lefen), R.id.tv_user_lefen).endsWith("2000"));
        main.findViewById(R.id.tv_user_account_record).performClick();
        // The account-record row starts the screen without the extra; the points row sets it to
        // true.
        assertEquals(false, nextStarted(main).getBooleanExtra(AccountRecordActivity.INTEGRAL_MODE, false));
        main.findViewById(R.id.tv_user_lefen).performClick();
        Intent points = nextStarted(main);
        assertEquals(AccountRecordActivity.class.getName(), points.getComponent().getClassName());
        assertEquals(true, points.getBooleanExtra(AccountRecordActivity.INTEGRAL_MODE, false));
    }

    @Test
    public void pagesTheAccountRecords() {
        exchange(login(), 1, 11);
        AccountRecordActivity activity = open(false);
        BottomRefreshListView list = activity.findViewById(R.id.lv_account_record);
        ListAdapter adapter = list.getAdapter();
        // Eleven exchanges make 11 records but the first page holds 10; the loading footer is not
        // a record, so it is subtracted.
        assertEquals(10, adapter.getCount() - list.getFooterViewsCount());
        assertEquals("+1", text(row(list, 0), R.id.tv_item_my_account_income));
        // Newest row first: +1 leaves 511, so the balance was 500 before the 11 exchanges of 1.
        assertEquals("511", text(row(list, 0), R.id.tv_item_my_account_available));
        assertEquals("乐分兑换", text(row(list, 0), R.id.tv_item_my_account_remark));
        // Reporting the last item as visible makes the list fetch page two, which holds the
        // eleventh record.
        list.onScroll(list, 0, adapter.getCount(), adapter.getCount());
        waitFor("page two", () -> list.getAdapter().getCount() - list.getFooterViewsCount() == 11);

        BottomRefreshListView points = open(true).findViewById(R.id.lv_account_record);
        points.onScroll(points, 0, points.getAdapter().getCount(), points.getAdapter().getCount());
        waitFor("points page two", () -> points.getAdapter().getCount() - points.getFooterViewsCount() == 11);
    }

    @Test
    public void showsThePointsRecordsAndFiltersByTheTimeRange() {
        exchange(login(), 5, 1);
        AccountRecordActivity activity = open(true);
        assertEquals("乐分明细", text(activity.getWindow().getDecorView(), R.id.toolbar_title));
        BottomRefreshListView list = activity.findViewById(R.id.lv_account_record);
        // Exchanging 5 costs 500 points, taking 2000 down to 1500.
        assertEquals("-500", text(row(list, 0), R.id.tv_item_my_account_income));
        assertEquals("1500", text(row(list, 0), R.id.tv_item_my_account_available));
        assertEquals("兑换5乐币", text(row(list, 0), R.id.tv_item_my_account_remark));

        activity.findViewById(R.id.tv_account_record_start).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // A start date of 1 January next year lies after every record, so the filtered list turns
        // empty.
        picker.updateDate(Calendar.getInstance().get(Calendar.YEAR) + 1, 0, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MultiStateView msv = activity.findViewById(R.id.msv_account_record);
        waitFor("the empty view", () -> msv.getViewState() == MultiStateView.VIEW_STATE_EMPTY);
    }
}
