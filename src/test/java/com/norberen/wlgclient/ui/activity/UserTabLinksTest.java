/*
 * Checks that the home news icon and the four links on the user tab each start their own screen.
 */
package com.norberen.wlgclient.ui.activity;

import static org.junit.Assert.assertEquals;

import com.norberen.wlgclient.R;
import com.norberen.wlgclient.ShopTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class UserTabLinksTest extends ShopTestBase {

    @Test
    public void theUserTabAndTheHomeNewsIconOpenMyScreens() {
        login();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.iv_home_news).performClick();
        assertEquals(MessageActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        // Tab 4 is the user tab; idle() lets the switch settle before its views are looked up.
        activity.mMainTabHost.setCurrentTab(4);
        idle();
        // links and screens are parallel arrays: a click on links[i] must start screens[i].
        int[] links = {R.id.tv_user_record, R.id.tv_user_concern, R.id.ll_user_info, R.id.iv_user_message};
        Class<?>[] screens = {UserRecordActivity.class, UserConcernActivity.class, UserInfoActivity.class, MessageActivity.class};
        for (int i = 0; i < links.length; i++) {
            activity.findViewById(links[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted(activity).getComponent().getClassName());
        }
    }
}
