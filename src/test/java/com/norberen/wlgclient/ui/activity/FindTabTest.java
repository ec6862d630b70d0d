package com.norberen.wlgclient.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgclient.R;
import com.norberen.wlgclient.ShopTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FindTabTest extends ShopTestBase {

    /**
     * Builds and starts the detail screen, then polls until its MultiStateView reaches the given
     * state, so callers read the views only after the load has finished.
     */
    private SystemNoticeDetailActivity openNotice(Intent intent, int state) {
        SystemNoticeDetailActivity detail = Robolectric.buildActivity(SystemNoticeDetailActivity.class, intent).setup().get();
        waitFor("notice", () -> detail.mMsvNoticeDetail.getViewState() == state);
        return detail;
    }

    @Test
    public void listsTheNoticesAndARowOpensItsText() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Index 2 is the third tab, which MainTabsTest names 发现 in the tab order.
        activity.mMainTabHost.setCurrentTab(2);
        idle();
        ListView list = activity.findViewById(R.id.lv_find);
        // The adapter is set once the load finishes, so both its presence and the count of two are
        // polled.
        waitFor("notices", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("发货说明", text(row, R.id.tv_item_system_notice_title));
        row.findViewById(R.id.rl_item_system_notice_root).performClick();
        // The click only queues an intent; nextStarted reads it back so the detail screen can be
        // built from exactly that intent.
        Intent intent = nextStarted(activity);
        assertEquals(SystemNoticeDetailActivity.class.getName(), intent.getComponent().getClassName());

        SystemNoticeDetailActivity detail = openNotice(intent, MultiStateView.VIEW_STATE_CONTENT);
        assertEquals("发货说明", detail.mTvNoticeDetailTitle.getText().toString());
        assertEquals("中奖后请在订单中确认收货地址。", detail.mTvNoticeDetailContent.getText().toString().trim());
    }

    @Test
    public void anUnknownNoticeShowsTheServersMessage() {
        openNotice(new Intent(context, SystemNoticeDetailActivity.class).putExtra("notice_id", 99999),
                MultiStateView.VIEW_STATE_ERROR);
        assertEquals("公告不存在", latestToast());
    }
}
