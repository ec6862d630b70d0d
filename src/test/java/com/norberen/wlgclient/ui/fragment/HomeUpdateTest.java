package com.norberen.wlgclient.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.norberen.wlgclient.R;
import com.norberen.wlgclient.ShopTestBase;
import com.norberen.wlgclient.ui.activity.MainActivity;
import com.norberen.wlgclient.utils.PrefsUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class HomeUpdateTest extends ShopTestBase {

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private AlertDialog updateDialog() {
        waitFor("update dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void anIgnoredOptionalUpdateIsNotOfferedAgain() {
        start();
        AlertDialog dialog = updateDialog();
        assertTrue(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("2", PrefsUtils.getIgnore(context));

        ShadowDialog.reset();
        MainActivity again = start();
        RecyclerView list = again.findViewById(R.id.rv_home);
        waitFor("home goods", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 3);
        long settle = System.currentTimeMillis() + 500;
        waitFor("the check's answer", () -> System.currentTimeMillis() > settle);
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void aForcedUpdateCanOnlyBeTakenOrTheAppLeft() {
        server.setLatestVersion(3, 1);
        MainActivity activity = start();
        AlertDialog dialog = updateDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }
}
