/*
 * Launches the main screen through its whole lifecycle, checks that the first tab is selected, and
 * waits for the home list to fill from the server before tearing the activity down.
 */
package com.norberen.wlgclient.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.norberen.wlgclient.R;
import com.norberen.wlgclient.ShopTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class StartTest extends ShopTestBase {

    @Test
    public void opensOnHomeWithTheStandInsSections() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertEquals(0, activity.mMainTabHost.getCurrentTab());
        RecyclerView list = activity.findViewById(R.id.rv_home);
        // The adapter can still be unset when setup returns, so the condition checks for null
        // before it counts the items.
        waitFor("home goods", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 3);
        assertTrue(list.getAdapter().getItemCount() > 3);
        controller.pause().stop().destroy();
    }
}
