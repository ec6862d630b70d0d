package com.norberen.wlgclient.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgclient.R;
import com.norberen.wlgclient.ShopTestBase;
import com.norberen.wlgclient.StandInCalls;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MessageActivityTest extends ShopTestBase {

    @Test
    public void pagesMySystemMessagesAndARowOpensItsText() {
        String token = login();
        // Each buy of 5 shares fills and wins one period, so each adds one win message; the
        // eleventh makes the newest message name period 11.
        for (int i = 0; i < 11; i++) {
            StandInCalls.buy(server, token, 4, 5);
        }
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        waitFor("messages", () -> activity.mMsvMessage.getViewState() == MultiStateView.VIEW_STATE_CONTENT);
        // Ten messages make the first page; the adapter counts one more item beyond them.
        assertEquals(10 + 1, activity.mLvMessage.getAdapter().getCount());
        // Selecting the last of the ten rows triggers the next page, which brings the eleventh
        // message.
        activity.mLvMessage.setSelection(9);
        waitFor("page 2", () -> activity.mLvMessage.getAdapter().getCount() == 11 + 1);
        // Row 0 is the newest message, the win of period 11 checked on the detail screen.
        android.view.View row = activity.mLvMessage.getAdapter().getView(0, null, activity.mLvMessage);
        assertEquals("中奖通知", text(row, R.id.tv_item_message_title));
        row.findViewById(R.id.rl_item_message).performClick();
        Intent intent = nextStarted(activity);
        assertEquals(MessageDetailActivity.class.getName(), intent.getComponent().getClassName());

        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();
        assertEquals("中奖通知", detail.mTvMessageDetailTitle.getText().toString());
        // The detail screen must show the same time text as the list row it came from.
        assertEquals(text(row, R.id.tv_item_message_time), detail.mTvMessageDetailTime.getText().toString());
        assertTrue(detail.mTvMessageDetailContent.getText().toString().startsWith("恭喜您获得第11期坚果礼盒，幸运码"));
    }
}
