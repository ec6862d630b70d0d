/*
 * Tests the announcement list and the single-period announcement screen against the test's server.
 * win() creates a won period and returns its id, and announceDelay postpones the draw so that a
 * period is still counting down when a screen opens. Screens are opened with Robolectric and
 * polled until their adapters or content frame fill. endCountdown then waits for the server's draw
 * and advances the clock 6000 ms, so the app's timer fires and the screen reloads.
 */
package com.norberen.wlgclient.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgclient.R;
import com.norberen.wlgclient.bean.AnnounceListBean;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Latest announced (AnnounceListActivity) and one period (AnnounceActivity). */
public class AnnounceTest extends WinTestBase {

    private static View row(AnnounceListActivity activity, int position) {
        // getView with no convert view builds a fresh row, so the row can be read without a layout
        // pass.
        return activity.mLvAnnounceList.getAdapter().getView(position, null, activity.mLvAnnounceList);
    }

    private static boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void listsAnnouncedAndCountingDownPeriodsAndRefreshesWhenACountdownEnds() {
        int won = win(4);
        // The delay is set after the first win, so the first period is already drawn while the
        // second still counts down; the list puts the counting-down period first.
        server.announceDelay(6000);
        win(3);
        AnnounceListActivity activity = Robolectric.buildActivity(AnnounceListActivity.class).setup().get();
        waitFor("two periods", () -> activity.mLvAnnounceList.getAdapter() != null
                && activity.mLvAnnounceList.getAdapter().getCount() >= 2);
        View first = row(activity, 0);
        assertTrue(shown(first, R.id.ll_item_announce_list_to_be_announced));
        assertEquals("蓝牙耳机", text(first, R.id.tv_item_announce_list_title));
        View second = row(activity, 1);
        assertTrue(shown(second, R.id.ll_item_announce_list_announced));
        assertEquals("获奖者：测试用户", text(second, R.id.tv_item_announce_list_winner));

        second.findViewById(R.id.rl_item_announce_list).performClick();
        Intent intent = nextStarted(activity);
        assertEquals(AnnounceActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("4", intent.getStringExtra("proId"));
        assertEquals(String.valueOf(won), intent.getStringExtra("PRO_RECORD_ID"));

        endCountdown();
        waitFor("the counted-down period announced", () ->
                ((AnnounceListBean.ResultBean) activity.mLvAnnounceList.getAdapter().getItem(0)).state == 3);
    }

    /** Waits for the stand-in's draw, then runs the app's countdown (on the looper clock) out. */
    private void endCountdown() {
        waitFor("the draw", () -> call("GET", "app/prorecord/getEndProList").getAsJsonObject("data")
                .getAsJsonArray("result").get(0).getAsJsonObject().get("state").getAsInt() == 3);
        // The server delay and the client countdown are both 6000 ms, so a single advance of that
        // length ends the countdown.
        advance(6000);
    }

    @Test
    public void noAnnouncedPeriodShowsTheEmptyView() {
        AnnounceListActivity activity = Robolectric.buildActivity(AnnounceListActivity.class).setup().get();
        waitFor("the empty view", () -> activity.mMsvAnnounceList.getViewState() == MultiStateView.VIEW_STATE_EMPTY);
    }

    private AnnounceActivity open(int proId, int prId) {
        Intent intent = new Intent(context, AnnounceActivity.class)
                .putExtra("proId", String.valueOf(proId)).putExtra("PRO_RECORD_ID", String.valueOf(prId));
        return Robolectric.buildActivity(AnnounceActivity.class, intent).setup().get();
    }

    @Test
    public void anAnnouncedPeriodShowsItsWinnerAndItsBannerOpensTheGoods() {
        int prId = win(4);
        AnnounceActivity activity = open(4, prId);
        // The content frame holds one child whose layout follows the period's state: the winner
        // view once drawn, the countdown view before that.
        waitFor("the winner", () -> activity.mFrAnnounceContent.getChildCount() == 1
                && activity.mFrAnnounceContent.getChildAt(0).findViewById(R.id.tv_announce_winner) != null);
        assertEquals("(第" + prId + "期)坚果礼盒", activity.mTvAnnounceTitle.getText().toString());
        assertEquals("价值：￥5.00", activity.mTvAnnouncePrice.getText().toString());
        View content = activity.mFrAnnounceContent;
        // The lucky number is only checked to be one of five values, in line with the five
        // participations shown below.
        assertTrue(text(content, R.id.tv_announce_lucky_no).matches("1000000[1-5]"));
        assertTrue(text(content, R.id.tv_announce_winner).startsWith("测试用户"));
        assertEquals("本期参与：5人次", text(content, R.id.tv_announce_buy_num));

        // The banner's page container sits two levels down in its view tree, and its pages are
        // added only after the data arrives.
        ViewGroup pager = (ViewGroup) ((ViewGroup) activity.mCBannerAnnounce.getChildAt(0)).getChildAt(0);
        waitFor("the banner page", () -> pager.getChildCount() > 0);
        pager.getChildAt(0).performClick();
        Intent intent = nextStarted(activity);
        assertEquals(GoodsDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("4", intent.getStringExtra("proId"));
    }

    @Test
    public void aPeriodAboutToBeAnnouncedCountsDownThenShowsItsWinner() {
        server.announceDelay(6000);
        int prId = win(4);
        AnnounceActivity activity = open(4, prId);
        waitFor("the countdown", () -> activity.mFrAnnounceContent.getChildCount() == 1
                && activity.mFrAnnounceContent.getChildAt(0).findViewById(R.id.cdv_count_down) != null);
        endCountdown();
        waitFor("the winner", () -> activity.mFrAnnounceContent.getChildAt(0).findViewById(R.id.tv_announce_winner) != null);
    }

    @Test
    public void anOpenPeriodIsRefusedWithTheStandInsMessage() {
        // The period id comes from the goods detail call, so it is the current period, which is
        // still open.
        int prId = call("GET", "app/prorecord/getProDetailsById", "proId", "4").getAsJsonObject("data")
                .getAsJsonObject("proRecord").get("id").getAsInt();
        AnnounceActivity activity = open(4, prId);
        waitFor("the error view", () -> activity.mMsvAnnounce.getViewState() == MultiStateView.VIEW_STATE_ERROR);
        assertEquals("本期尚未揭晓", latestToast());
    }
}
