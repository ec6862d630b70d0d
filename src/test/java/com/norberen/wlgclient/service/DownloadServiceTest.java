/*
 * Runs the update path end to end: UpdateChecker asks the shop server for the newest version, the
 * intent its downloadUpdate starts is handed to DownloadService, and the test waits for the
 * service's Download events on RxBus to reach 100. Each test first signs the installed package and
 * the downloaded archive, so a matching pair leads to the installer and a mismatch to a refusal
 * toast.
 */
package com.norberen.wlgclient.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.norberen.wlgclient.ShopTestBase;
import com.norberen.wlgclient.bean.Download;
import com.norberen.wlgclient.bean.UpdateInfoBean;
import com.norberen.wlgclient.utils.FileUtils;
import com.norberen.wlgclient.utils.RxBus;
import com.norberen.wlgclient.utils.update.UpdateChecker;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import rx.Subscription;

public class DownloadServiceTest extends ShopTestBase {

    /**
     * Last progress seen on the bus; it stays -1 until the first Download event, so the wait for
     * 100 cannot pass early.
     */
    private final AtomicInteger progress = new AtomicInteger(-1);

    /** Checks for the update as the app does, and downloads it with the service the check starts. */
    private void downloadUpdate() {
        AtomicReference<UpdateInfoBean> found = new AtomicReference<>();
        UpdateChecker checker = new UpdateChecker(context, new UpdateChecker.UpdateListener() {
            @Override
            public void onUpdateError(String errorMsg) {
            }

            @Override
            public void onUpdateResult(boolean needUpdate, UpdateInfoBean info) {
                // Only the info is kept and needUpdate is ignored, so the download runs whether or
                // not the server's version is newer.
                found.set(info);
            }
        });
        checker.checkUpdate();
        waitFor("update info", () -> found.get() != null);
        checker.downloadUpdate(found.get(), false);
        // Robolectric records startService without running it; the recorded intent, carrying the
        // url, MD5 and MUST_UPDATE extras, is replayed below.
        Intent intent = shadowOf((Application) context).getNextStartedService();

        // Subscribes before the service runs so that no progress event is missed.
        Subscription s = RxBus.getInstance().toObservable(Download.class)
                .subscribe(d -> progress.set(d.getProgress()));
        Robolectric.buildIntentService(DownloadService.class, intent).create().handleIntent();
        waitFor("download", () -> progress.get() == 100);
        s.unsubscribe();
    }

    private void signInstalledApp(String signature) {
        PackageInfo installed = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName());
        // The installed app always gets 0a0b0c while the archive at the download path gets the
        // given signature, so passing 0a0b0c makes the two match.
        installed.signatures = new Signature[] {new Signature("0a0b0c")};
        PackageInfo archive = new PackageInfo();
        archive.packageName = context.getPackageName();
        archive.signatures = new Signature[] {new Signature(signature)};
        shadowOf(context.getPackageManager()).setPackageArchiveInfo(FileUtils.getDownloadFilePath("ShopApp.apk"), archive);
    }

    @Test
    public void aVerifiedDownloadGoesToTheInstaller() {
        signInstalledApp("0a0b0c");
        downloadUpdate();
        waitFor("installer", () -> shadowOf((Application) context).peekNextStartedActivity() != null);
        Intent install = shadowOf((Application) context).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void aDownloadSignedByAnotherKeyIsRefused() {
        signInstalledApp("0d0e0f");
        downloadUpdate();
        waitFor("refusal", () -> "应用校验失败！请重新下载！".equals(latestToast()));
        assertNull(shadowOf((Application) context).getNextStartedActivity());
    }
}
