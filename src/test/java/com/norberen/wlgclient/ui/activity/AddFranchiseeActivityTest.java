/*
 * Tests the franchisee screen against the test's server: an invites page listing users who
 * registered with the shop's invite code, a reward page with account figures and a reward history,
 * and the web page's join call that makes the logged-in user a franchisee. Each test logs in,
 * builds state through the UserService that ApiClient creates after useOffline() or through server
 * helpers, then opens the activity with Robolectric and polls until the UI shows that state.
 */
package com.norberen.wlgclient.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgclient.R;
import com.norberen.wlgclient.ShopTestBase;
import com.norberen.wlgclient.StandInCalls;
import com.norberen.wlgclient.api.UserService;
import com.norberen.wlgclient.config.AppConfig;
import com.norberen.wlgclient.data.ApiClient;
import com.norberen.wlgclient.h5.JsInterface;
import com.norberen.wlgclient.utils.PrefsUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The franchisee screen's two pages, and joining from the franchise page. */
public class AddFranchiseeActivityTest extends ShopTestBase {

    private UserService users() {
        // Each call is made blocking with toBlocking().first(), so the server state exists before
        // any screen opens.
        return ApiClient.getInstance().useOffline().create(UserService.class);
    }

    private AddFranchiseeActivity openInvites() {
        AddFranchiseeActivity activity = Robolectric.buildActivity(AddFranchiseeActivity.class).setup().get();
        // The invite code label is filled only when the screen's data arrives, so the wait
        // requires both the view and its exact text.
        waitFor("the invite code", () -> activity.findViewById(R.id.tv_franchisee_invite_code) != null
                && "我的邀请码：SHOP01".equals(text(activity.getWindow().getDecorView(), R.id.tv_franchisee_invite_code)));
        return activity;
    }

    /** Opens the franchise page, as the home page's entry does, and calls the page's join. */
    private ActivityController<WebViewActivity> join() {
        Intent intent = new Intent(context, WebViewActivity.class).putExtra("Title", "招商加盟")
                .putExtra("url", AppConfig.ApiUrls.investUrl);
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        // The bridge method is invoked on a new JsInterface rather than from page script; the
        // controller is returned so each test can destroy the page when done.
        new JsInterface().join();
        return controller;
    }

    @Test
    public void showsTheInvitationsThenTheRewardAccount() {
        login();
        // Registers a second phone in three steps (resend a code, submit details with invite code
        // SHOP01, confirm); the later steps read the latest code the server issued, so the order
        // can't change.
        users().resendPhoneCode("13900139000", "13900139000").toBlocking().first();
        users().submitRegInfo("13900139000", "SHOP01", "pwd123456", server.lastCode("13900139000")).toBlocking().first();
        users().register("13900139000", server.lastCode("13900139000")).toBlocking().first();
        // With a balance of 30, buying 20 and then 10 of goods 2 spends all of it, which the
        // reward page then shows as 30 spent this month.
        server.setBalance("13900139000", 30);
        StandInCalls.buy(server, server.tokenOf("13900139000"), 2, 20);
        StandInCalls.buy(server, server.tokenOf("13900139000"), 2, 10);
        AddFranchiseeActivity activity = openInvites();
        ListView invites = activity.findViewById(R.id.lv_franchisee_invite);
        assertEquals("用户9000", text(invites.getAdapter().getView(0, null, invites), R.id.tv_item_franchisee_invite_name));

        TabLayout tabs = activity.findViewById(R.id.tl_add_franchisee);
        tabs.getTabAt(1).select();
        RecyclerView account = activity.findViewById(R.id.rv_franchisee_reward);
        MultiStateView rewards = activity.findViewById(R.id.msv_franchisee_reward_lv);
        // The wait requires six account items and the content state together, since the adapter
        // alone does not show that the data has arrived.
        waitFor("the reward account", () -> account.getAdapter().getItemCount() == 6
                && rewards.getViewState() == MultiStateView.VIEW_STATE_CONTENT);
        assertEquals("奖励系数：1", text(activity.getWindow().getDecorView(), R.id.tv_franchisee_reward));
        // The RecyclerView is not laid out here, so item 3 is created and bound through the
        // adapter by hand to read its text.
        RecyclerView.ViewHolder monthSpent = account.getAdapter().createViewHolder(account, account.getAdapter().getItemViewType(3));
        account.getAdapter().bindViewHolder(monthSpent, 3);
        assertEquals("30", text(monthSpent.itemView, R.id.tv_item_franchisee_reward_account_desc));
        // The newest reward, 5 % of the 10 shares, and the usable balance after it.
        ListView rows = activity.findViewById(R.id.lv_franchisee_reward);
        View newest = rows.getAdapter().getView(0, null, rows);
        assertEquals("0.5", text(newest, R.id.tv_item_franchisee_reward_income));
        assertEquals("1.5", text(newest, R.id.tv_item_franchisee_reward_lefen));
    }

    @Test
    public void nobodyInvitedYetShowsTheEmptyRowThenARefreshShowsTheInvite() {
        login();
        AddFranchiseeActivity activity = openInvites();
        ListView invites = activity.findViewById(R.id.lv_franchisee_invite);
        // With no invites yet, the first laid-out row is the adapter's empty row.
        assertEquals("还未邀请好友!", text(layOut(invites), R.id.tv_empty));

        users().resendPhoneCode("13900139000", "13900139000").toBlocking().first();
        users().submitRegInfo("13900139000", "SHOP01", "pwd123456", server.lastCode("13900139000")).toBlocking().first();
        users().register("13900139000", server.lastCode("13900139000")).toBlocking().first();
        SwipeRefreshLayout refresh = activity.findViewById(R.id.sr_franchisee_invite);
        // The pull reloads on the same screen, so the new invite can only come from the refresh.
        GoodsStandIn.pull(refresh);
        waitFor("the invite", () -> !refresh.isRefreshing());
        assertEquals("用户9000", text(layOut(invites), R.id.tv_item_franchisee_invite_name));
    }

    /** Lays the list out, as a frame does, reusing the rows it had; its first row. */
    private static View layOut(ListView list) {
        // An exact 480 by 800 size makes the list create child rows; without this layout
        // getChildAt(0) would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getChildAt(0);
    }

    @Test
    public void joiningMakesAFranchiseeAndOpensItsScreen() {
        String token = login();
        ActivityController<WebViewActivity> page = join();
        // Peeking leaves the intent queued for nextStarted on the next line.
        waitFor("the franchisee screen", () -> shadowOf(page.get()).peekNextStartedActivity() != null);
        assertEquals(AddFranchiseeActivity.class.getName(), nextStarted(page.get()).getComponent().getClassName());
        // The server's withdraw info flag is true once the join has made the user a franchisee.
        assertTrue(users().getWithdrawInfo(token).toBlocking().first().data.flag);
        page.destroy();
    }

    @Test
    public void aSecondJoinShowsTheStandInsMessageAndAnUnknownTokenSendsToLogin() {
        // Joining once through the API first makes the page's join a repeat, which ends in a toast
        // and no new screen.
        users().addFranchisee(login()).toBlocking().first();
        ActivityController<WebViewActivity> page = join();
        waitFor("the answer", () -> "您已是加盟商".equals(latestToast()));
        assertNull(nextStarted(page.get()));
        page.destroy();

        // An unknown token makes the same join send the user to the login screen instead.
        PrefsUtils.setUserToken(context, "expired");
        ActivityController<WebViewActivity> again = join();
        waitFor("login", () -> shadowOf(again.get()).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), nextStarted(again.get()).getComponent().getClassName());
        again.destroy();
    }
}
