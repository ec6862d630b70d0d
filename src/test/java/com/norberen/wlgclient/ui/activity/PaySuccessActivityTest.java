/*
 * Opens the payment success screen with no extras and checks its title, its message, and that the
 * home button starts the main screen with FLAG_ACTIVITY_CLEAR_TOP and then closes the screen.
 */
package com.norberen.wlgclient.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norberen.wlgclient.R;
import com.norberen.wlgclient.ShopTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PaySuccessActivityTest extends ShopTestBase {

    @Test
    public void saysThePaymentWentThroughAndLeadsBackHome() {
        PaySuccessActivity activity = Robolectric.buildActivity(PaySuccessActivity.class).setup().get();
        assertEquals("支付成功", activity.mToolbarTitle.getText().toString());
        // The message has no id of its own, so it is found as the second child of the layout's
        // root; reordering the layout breaks this lookup.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(activity.getString(R.string.pay_success_message), ((TextView) root.getChildAt(1)).getText().toString());
        activity.mBtnPaySuccessHome.performClick();
        Intent home = nextStarted(activity);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // With this flag, a main screen that is already running comes to the front and the screens
        // above it close.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(activity.isFinishing());
    }
}
