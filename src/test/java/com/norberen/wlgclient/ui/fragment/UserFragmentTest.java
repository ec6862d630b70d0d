package com.norberen.wlgclient.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TabHost;

import com.norberen.wlgclient.R;
import com.norberen.wlgclient.ShopTestBase;
import com.norberen.wlgclient.ui.activity.LoginActivity;
import com.norberen.wlgclient.ui.activity.MainActivity;
import com.norberen.wlgclient.ui.activity.OrderListActivity;
import com.norberen.wlgclient.utils.PrefsUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

public class UserFragmentTest extends ShopTestBase {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    private void openTab(int index) {
        activity.selectTab(index);
        idle();
    }

    private UserFragment openUser() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        openTab(1);
        openTab(4);
        return (UserFragment) activity.getSupportFragmentManager().findFragmentByTag("我的");
    }

    @After
    public void closeActivity() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void loggedOutItAsksForLoginAndACancelledLoginGoesBackToThePreviousTab() {
        openUser();
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(1, ((TabHost) activity.findViewById(R.id.main_tabHost)).getCurrentTab());
    }

    @Test
    public void loggedInItShowsTheStandInsUser() {
        login();
        UserFragment user = openUser();
        waitFor("the user", () -> "测试用户".equals(user.mTvUserNickname.getText().toString()));
        assertEquals("余额\n500", user.mTvUserLebi.getText().toString());
        assertEquals("积分\n2000", user.mTvUserLefen.getText().toString());
        user.mTvUserDfh.performClick();
        Intent orders = nextStarted(activity);
        assertEquals(OrderListActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(2, orders.getIntExtra("ORDER_TYPE", -1));
    }

    @Test
    public void anExpiredLoginLogsOutAndAsksForLoginAgain() {
        login();
        PrefsUtils.setUserToken(context, "expired");
        openUser();
        waitFor("logged out", () -> !PrefsUtils.isLoggedIn(context));
        assertEquals("请重新登录", latestToast());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertFalse(PrefsUtils.isLoggedIn(context));
    }
}
