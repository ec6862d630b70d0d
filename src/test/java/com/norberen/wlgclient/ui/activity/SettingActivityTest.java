/*
 * Tests the settings screen: the version, the size of the cache directory and clearing it, the
 * links to the about, contact and account safety pages, logging out, and the update check with its
 * three outcomes. The cache test writes a 4096-byte file first so that the shown size begins with
 * 4. The update tests depend on the server's latest version, which one test lowers and another
 * makes unreachable by stopping the server.
 */
package com.norberen.wlgclient.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v7.app.AlertDialog;

import com.norberen.wlgclient.ShopTestBase;
import com.norberen.wlgclient.config.AppConfig;
import com.norberen.wlgclient.service.DownloadService;
import com.norberen.wlgclient.utils.PrefsUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SettingActivityTest extends ShopTestBase {

    private SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void showsVersionAndCacheAndOpensItsPages() throws IOException {
        try (FileOutputStream out = new FileOutputStream(new File(context.getCacheDir(), "page"))) {
            // 4096 zero bytes give the cache a known size, so the shown size begins with 4.
            out.write(new byte[4096]);
        }
        SettingActivity activity = open();
        assertTrue(activity.mTvVersion.getText().toString().contains("1.0"));
        // The size appears only after it has been worked out, so the test waits for it.
        waitFor("cache size", () -> activity.mTvCacheSize.getText().toString().startsWith("4"));

        activity.mRlClearCache.performClick();
        // After clearing, an empty cache shows as 0K and the file written above is gone.
        waitFor("cache cleared", () -> "0K".equals(activity.mTvCacheSize.getText().toString()));
        assertFalse(new File(context.getCacheDir(), "page").exists());

        activity.mRlAboutUs.performClick();
        assertEquals(AppConfig.ApiUrls.aboutUrl, nextStarted(activity).getStringExtra("url"));
        activity.mRlContactUs.performClick();
        assertEquals(AppConfig.ApiUrls.contactUrl, nextStarted(activity).getStringExtra("url"));
        activity.mRlSafe.performClick();
        assertEquals(AccountSafetyActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void logOutClearsTheStoredLoginAndGoesHome() {
        login();
        SettingActivity activity = open();
        activity.mBtnExit.performClick();
        assertFalse(PrefsUtils.isLoggedIn(context));
        assertEquals("", PrefsUtils.getUserToken(context));
        Intent main = nextStarted(activity);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The running main screen takes the intent, and the screens above it close.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, main.resolveActivityInfo(context.getPackageManager(), 0).launchMode);
    }

    @Test
    public void aNewerVersionOffersItsDownload() {
        SettingActivity activity = open();
        activity.mRlUpdate.performClick();
        // The dialog appears only after the server's version answer arrives.
        waitFor("update dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the work queued by the positive button run before the started service is read.
        idle();
        Intent service = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
        assertTrue(service.getStringExtra("url").endsWith(".apk"));
        assertEquals(32, service.getStringExtra("MD5").length());
        // The service gets an apk URL, a 32-character MD5 and MUST_UPDATE false; reading the flag
        // with a default of true makes a missing extra fail.
        assertFalse(service.getBooleanExtra("MUST_UPDATE", true));
    }

    @Test
    public void noNewerVersionOrAFailedCheckSaysSo() {
        // With the server's latest version lowered to these numbers, the check must report that
        // the app is current.
        server.setLatestVersion(1, 0);
        SettingActivity activity = open();
        activity.mRlUpdate.performClick();
        waitFor("up to date", () -> "当前版本已是最新版本，无需更新".equals(latestToast()));

        // Stopping the server makes the next check fail; only the beginning of the toast is
        // checked.
        server.stop();
        activity.mRlUpdate.performClick();
        waitFor("failure", () -> latestToast().startsWith("检查更新失败"));
    }
}
