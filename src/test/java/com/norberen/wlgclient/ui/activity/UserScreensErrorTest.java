/*
 * Covers the failure paths of the user screens: empty server lists must show the empty view, and a
 * token the server does not know must show a toast, start LoginActivity and clear the logged-in
 * flag on every screen in turn.
 */
package com.norberen.wlgclient.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgclient.R;
import com.norberen.wlgclient.ShopTestBase;
import com.norberen.wlgclient.utils.PrefsUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

public class UserScreensErrorTest extends ShopTestBase {

    private void waitForState(Activity activity, int id, int state) {
        MultiStateView view = activity.findViewById(id);
        waitFor(activity.getClass().getSimpleName(), () -> view.getViewState() == state);
    }

    @Test
    public void emptyListsShowTheEmptyView() {
        login();
        waitForState(Robolectric.buildActivity(UserConcernActivity.class).setup().get(), R.id.msv_user_concern,
                MultiStateView.VIEW_STATE_EMPTY);
        waitForState(Robolectric.buildActivity(MessageActivity.class).setup().get(), R.id.msv_message,
                MultiStateView.VIEW_STATE_EMPTY);
    }

    @Test
    public void anExpiredLoginSendsEachScreenToLogin() {
        // Marks the user as logged in with a token the server never issued, without calling
        // login().
        PrefsUtils.setLoggedIn(context, true);
        PrefsUtils.setUserToken(context, "expired");
        Class<?>[] screens = {UserRecordActivity.class, UserConcernActivity.class, UserInfoActivity.class,
                MessageActivity.class, RecordDetailActivity.class};
        for (Class<?> screen : screens) {
            // Every screen gets the same product and record extras, so RecordDetailActivity starts
            // with the ids it is given in the record tests.
            Intent intent = new Intent(context, screen).putExtra("proId", "1").putExtra("PRO_RECORD_ID", "1");
            Activity activity = (Activity) Robolectric.buildActivity((Class<Activity>) screen, intent).setup().get();
            waitFor(screen.getSimpleName(), () -> "请重新登录".equals(latestToast()));
            Intent next = nextStarted(activity);
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
            assertFalse(PrefsUtils.isLoggedIn(context));
            // Each screen clears the flag and leaves a toast behind, so both are reset before the
            // next screen; otherwise the toast wait would pass on the previous screen's message.
            PrefsUtils.setLoggedIn(context, true);
            org.robolectric.shadows.ShadowToast.reset();
        }
    }
}
