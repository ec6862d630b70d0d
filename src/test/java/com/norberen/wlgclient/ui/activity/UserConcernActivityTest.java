/*
 * Follows two goods for the logged-in user through direct server calls, then opens the follow
 * screen. It checks the row count and the second row's title, and that tapping the first row
 * starts the goods detail for the first followed id.
 */
package com.norberen.wlgclient.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListAdapter;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgclient.R;
import com.norberen.wlgclient.ShopTestBase;
import com.norberen.wlgclient.StandInCalls;

import org.junit.Test;
import org.robolectric.Robolectric;

public class UserConcernActivityTest extends ShopTestBase {

    @Test
    public void listsMyFollowsAndARowOpensTheGoods() {
        String token = login();
        StandInCalls.call(server, false, "focus/addFocus", "token", token, "proId", "3");
        StandInCalls.call(server, false, "focus/addFocus", "token", token, "proId", "6");
        UserConcernActivity activity = Robolectric.buildActivity(UserConcernActivity.class).setup().get();
        waitFor("follows", () -> activity.mMsvUserConcern.getViewState() == MultiStateView.VIEW_STATE_CONTENT);
        ListAdapter rows = activity.mLvUserConcern.getAdapter();
        // The adapter reports one row beyond the two follows, hence 2 + 1.
        assertEquals(2 + 1, rows.getCount());
        // Row 1 is the second follow, so it shows the title of proId 6.
        assertEquals("(第1期)电饭煲 4L", text(rows.getView(1, null, activity.mLvUserConcern), R.id.tv_user_concern_title));
        // Row 0 is the first follow, proId 3, so its click must start the goods detail carrying
        // "3".
        rows.getView(0, null, activity.mLvUserConcern).findViewById(R.id.ll_user_concern_root).performClick();
        Intent goods = nextStarted(activity);
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("3", goods.getStringExtra("proId"));
    }
}
