/*
 * Downloads an update APK in the background and mirrors its progress to a notification with id 0
 * and to RxBus subscribers as Download objects, then checks and installs the file. onHandleIntent
 * sets up the shared notification builder and reads the URL, expected MD5 and mandatory flag from
 * the intent. startDownload deletes any earlier ShopApp.apk and starts the transfer, feeding byte
 * counts into updateProgress. When the transfer ends, by completion or by error,
 * onDownloadFinished marks the notification done and, after a 100 ms timer on the main thread,
 * installs the file only if both its MD5 and its signatures match.
 */
package com.norberen.wlgclient.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import rx.functions.Action1;
import rx.Observable;
import rx.Subscriber;

import com.norberen.wlgclient.ClientApplication;
import com.norberen.wlgclient.R;
import com.norberen.wlgclient.bean.Download;
import com.norberen.wlgclient.utils.ApkUtils;
import com.norberen.wlgclient.utils.FileUtils;
import com.norberen.wlgclient.utils.RxBus;
import com.norberen.wlgclient.utils.ToastUtils;
import com.norberen.wlgclient.utils.download.DownloadTask;
import com.norberen.wlgclient.utils.download.ProgressListener;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public class DownloadService extends IntentService {

    /**
     * Shared by every method and set in onHandleIntent, so the progress and finish callbacks rely
     * on that method having run first.
     */
    private NotificationManager notificationManager;

    private NotificationCompat.Builder builder;

    /**
     * Expected digest taken from the intent's MD5 extra and read later by the install step.
     */
    private String md5Hash;

    private boolean downloading;

    /**
     * When true, the process exits after the install attempt, whether the checks passed or failed.
     */
    private boolean mustUpdate;

    public DownloadService() {
        super("DownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // Every notification here uses id 0, so each notify replaces the previous one instead of
        // stacking.
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.icon)
                .setContentTitle("ShopApp更新")
                .setContentText("正在更新")
                .setAutoCancel(true);

        Notification notification = builder.build();
        notificationManager.notify(0, notification);

        String url = intent.getStringExtra("url");
        md5Hash = intent.getStringExtra("MD5");
        // MUST_UPDATE defaults to false when the extra is absent.
        mustUpdate = intent.getBooleanExtra("MUST_UPDATE", false);

        startDownload(url);
    }

    private void startDownload(String url) {
        downloading = false;
        ProgressListener progressListener = new ProgressListener() {
            @Override
            public void onProgress(long currentByte, long contentLength, boolean done) {
                Download download = new Download();
                download.setTotalFileSize(contentLength);
                download.setCurrentFileSize(currentByte);
                // Percentage by integer division: 5,242,880 of 10,485,760 bytes gives 524,288,000
                // / 10,485,760 = 50.
                int progress = (int) ((currentByte * 100) / contentLength);
                download.setProgress(progress);
                updateProgress(download);
            }
        };
        // Removing an earlier copy makes sure the file later checked and installed comes from this
        // download.
        File localFile = new File(FileUtils.getDownloadFilePath("ShopApp.apk"));
        if (localFile.exists()) {
            localFile.delete();
        }
        new DownloadTask("http://app.example/", progressListener).download(url, localFile,
                new Subscriber() {
                    @Override
                    public void onCompleted() {
                        onDownloadFinished();
                    }

                    // A failed transfer still goes through the finishing path, and the MD5 and
                    // signature checks then decide whether the leftover file is installed.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        onDownloadFinished();
                        Log.e("DownloadService", "onError: " + e.getMessage());
                    }

                    // Emitted items are ignored; progress comes through the listener instead.
                    @Override
                    public void onNext(Object o) {

                    }
                }
        );
    }

    private void onDownloadFinished() {
        Download download = new Download();
        download.setProgress(100);
        // Cancelling and posting again with setProgress(0, 0, false) removes the progress bar from
        // the final notification.
        notificationManager.cancel(0);
        builder.setProgress(0, 0, false);
        builder.setContentText("应用下载完成");
        Notification notification = builder.build();
        notificationManager.notify(0, notification);
        // Subscribers receive a Download with progress 100 as the finished signal; its sizes stay
        // unset.
        RxBus.getInstance().post(download);

        ToastUtils.showToast(this, "应用下载完成");
        // After a short delay, verify the downloaded APK on the main thread and install it
        Observable.timer(100L, TimeUnit.MILLISECONDS)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        // The timer emits a single Long, cast here, and the install step does not
                        // use its value.
                        installApk((Long) o);
                    }

                    public void installApk(Long o) {
                        File apkFile = new File(FileUtils.getDownloadFilePath("ShopApp.apk"));
                        // Both checks must pass, and short-circuit evaluation skips the signature
                        // lookup when the MD5 check fails.
                        boolean correct = ApkUtils.verifyMd5(apkFile, md5Hash)
                                && isSignedLikeInstalledApp(apkFile);
                        if (correct) {
                            ApkUtils.install(ClientApplication.getContext(), apkFile);
                        } else {
                            ToastUtils.showToast(ClientApplication.getContext(), "应用校验失败！请重新下载！");
                        }
                        // Runs on either branch, so a mandatory update closes the app even after a
                        // failed check.
                        if (mustUpdate) {
                            System.exit(0);
                        }
                    }
                });
    }

    /**
     * Accepts the archive only if it declares this app's package name and at least one signature,
     * and its signature array equals the installed app's element by element in order; missing
     * archive info or a NameNotFoundException yields false.
     */
    private boolean isSignedLikeInstalledApp(File apkFile) {
        Context context = ClientApplication.getContext();
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void updateProgress(Download download) {
        RxBus.getInstance().post(download);
        // Maximum 100, so the bar matches the percentage computed in onProgress.
        builder.setProgress(100, download.getProgress(), false);
        // The text reads current size over total size, each formatted by FileUtils.
        builder.setContentText(
                FileUtils.formatFileSize(download.getCurrentFileSize()) + "/" +
                        FileUtils.formatFileSize(download.getTotalFileSize()));
        Notification notification = builder.build();
        notificationManager.notify(0, notification);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Removes the shared id-0 notification when the app's task is removed.
        notificationManager.cancel(0);
    }

}
